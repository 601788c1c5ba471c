package app.ui.model;

/** The source of an element, as a SourceHolder keeps it. */
public interface SourceType {
}
