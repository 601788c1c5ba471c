package app.ui;

/**
 * No-op listener.
 *
 */
public final class EmptyListener implements ExperienceDispatcher {
}
