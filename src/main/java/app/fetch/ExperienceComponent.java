package app.fetch;

/**
 * Base of the outcomes of a fetch; it declares no members.
 */
public abstract class ExperienceComponent {}
