package app.ui.model;

/** The styles of an element in one state (default, hover or pressed). */
public interface StyleSet {
}
