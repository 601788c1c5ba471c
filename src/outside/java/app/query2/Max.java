/*
 * Immutable bound that marks a maximum with value n. withN returns a new Max, and equality
 * compares n only between Max objects.
 */
package app.query2;

import builders.StringBuilderHelper;

public final class Max implements Bound {
    public final int n;

    public Max(int n) {
        this.n = n;
    }

    public int getN() {
        return n;
    }

    public Bound withN(int n) {
        return new Max(n);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A Min with the same n is not equal, because the types differ.
        if (!(o instanceof Max)) return false;
        Max other = (Max) o;
        return this.n == other.n;
    }

    @Override
    public int hashCode() {
        // Hashes n alone, which is consistent with equals.
        return Integer.hashCode(n);
    }

    @Override
    public String toString() {
        return StringBuilderHelper.finish(new StringBuilder("Max(n="), n, ')');
    }
}
