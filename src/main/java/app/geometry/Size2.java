/*
 * Immutable width and height pair with value equality: two Size2 objects are equal when both
 * fields match, and hashCode and toString use the same two fields.
 */
package app.geometry;

import text.StringBuilderHelper;

public final class Size2 {
    public final int width;
    public final int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return !(other instanceof Size2)
            ? false
            : this.width == ((Size2) other).width && this.height == ((Size2) other).height;
    }

    @Override
    public final int hashCode() {
        // This computes width * 31 + height, so Size2(1, 2) hashes to 33 and Size2(2, 1) to 63,
        // and swapped sizes stay distinct.
        return Integer.hashCode(this.height) + Integer.hashCode(this.width) * 31;
    }

    @Override
    public final String toString() {
        return StringBuilderHelper.appendFields(new StringBuilder("Size(width=").append(this.width).append(", height="), this.height, ')');
    }
}
