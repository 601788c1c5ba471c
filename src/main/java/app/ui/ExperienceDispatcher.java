package app.ui;

/** A listener of displayed experiences; it has nothing a listener must implement (see EmptyListener). */
public interface ExperienceDispatcher {
}
