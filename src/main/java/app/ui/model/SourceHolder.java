/*
 * Immutable holder for a single SourceType value set at construction.
 */
package app.ui.model;

public final class SourceHolder {
    public final SourceType source;

    public SourceHolder(SourceType source) {
        this.source = source;
    }
}
