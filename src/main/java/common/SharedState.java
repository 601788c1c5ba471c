package common;

/**
 * State shared by all of its users through one instance (see app.identity.SharedHolder); it declares no
 * members.
 */
public final class SharedState {}
