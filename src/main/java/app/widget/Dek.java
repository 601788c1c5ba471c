package app.widget;

/** A widget type that BaseConstraintLayout implements. */
public interface Dek {
}
