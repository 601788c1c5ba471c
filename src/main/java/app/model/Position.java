/*
 * Immutable holder of a single integer position, fixed at construction.
 */
package app.model;

public final class Position {
    public final int position;

    public Position(int position) {
        this.position = position;
    }
}
