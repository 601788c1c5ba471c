/*
 * Comparator whose order depends on kind: kind 0 compares the objects themselves, kind 1 orders
 * LogAttribute items by key from high to low, and every other kind orders them by key from low to
 * high.
 */
package app.query2;

import core.LogAttribute;
import ordering.Comparisons;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    public int compare(Object first, Object second) {
        switch (this.kind) {
            case 0 -> {
                // Both arguments must be Comparable, or the cast throws.
                return Comparisons.compareValues((Comparable)first, (Comparable)second);
            }
            case 1 -> {
                // Descending by key
                return Comparisons.compareValues((Comparable)((LogAttribute)second).key, (Comparable)((LogAttribute)first).key);
            }
            // Covers every kind other than 0 and 1, including negative ones; the keys must be
            // Comparable.
            default -> {
                return Comparisons.compareValues((Comparable)((LogAttribute)first).key, (Comparable)((LogAttribute)second).key);
            }
        }
    }
}
