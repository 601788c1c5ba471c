/*
 * Immutable bound that marks a minimum with value n. withN returns a new Min, and equality
 * compares n only between Min objects.
 */
package app.query2;

import builders.StringBuilderHelper;

public final class Min implements Bound {
    public final int n;

    public Min(int n) {
        this.n = n;
    }

    public int getN() {
        return n;
    }

    public Bound withN(int n) {
        return new Min(n);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A Max with the same n is not equal, because the types differ.
        if (!(o instanceof Min)) return false;
        Min other = (Min) o;
        return this.n == other.n;
    }

    @Override
    public int hashCode() {
        // Hashes n alone, which is consistent with equals.
        return Integer.hashCode(n);
    }

    @Override
    public String toString() {
        return StringBuilderHelper.finish(new StringBuilder("Min(n="), n, ')');
    }
}
