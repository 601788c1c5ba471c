package app.ui.model;

/** The kind of a heading element. */
public enum HeadingKind {
    HEADING
}
