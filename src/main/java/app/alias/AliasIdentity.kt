package app.alias

/**
 * The alias identity state of the current user: [AliasIdentity2] when the user set one.
 */
public abstract class AliasIdentity
