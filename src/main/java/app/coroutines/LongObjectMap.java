/*
 * Holds a sorted run of long keys with parallel object values and treats it as immutable.
 * indexOfKey binary-searches the first size keys. put builds fresh, larger arrays and leaves the
 * current ones untouched, and it drops entries whose value is null as it copies.
 */
package app.coroutines;

public final class LongObjectMap {
    public final int size;
    public final long[] keys;
    public final Object[] values;

    public LongObjectMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    // Binary search over the sorted keys; a negative result means the key is absent.
    public final int indexOfKey(long key) {
        int high = size - 1;
        if (high != -1) {
            long[] keys = this.keys;
            int low = 0;
            if (high != 0) {
                while (low <= high) {
                    // Parsed as (low + high) >>> 1, because + binds tighter than >>>; the unsigned
                    // shift keeps the midpoint non-negative if the sum overflows.
                    int guess = low + high >>> 1;
                    long delta = keys[guess] - key;
                    if (delta < 0L) {
                        low = guess + 1;
                        continue;
                    }
                    if (delta <= 0L) {
                        return guess;
                    }
                    high = guess - 1;
                }
                // low is now the insertion point, returned as -(low + 1); e.g. keys 10, 20, 30
                // searched for 25 end with low = 2 and return -3.
                low++;
                return -low;
            }
            // A single key is compared directly: a lone key below the target gives -2, meaning
            // insert at 1, and a larger one falls through to -1.
            long onlyKey = keys[0];
            if (onlyKey == key) {
                return 0;
            }
            if (onlyKey < key) {
                return -2;
            }
        }
        return -1;
    }

    public final LongObjectMap put(long key, Object value) {
        Object[] values = this.values;
        // Counts non-null values across the whole values array, not just the first size slots, to
        // size the result.
        int count = 0;
        for (Object item : values) {
            if (item != null) {
                count++;
            }
        }
        int newSize = count + 1;
        long[] newKeys = new long[newSize];
        Object[] newValues = new Object[newSize];
        if (newSize > 1) {
            int ixOld = 0;
            int ixNewish = 0;
            while ((ixNewish < newSize) && (ixOld < this.size)) {
                long candidateKey = keys[ixOld];
                Object candidate = values[ixOld];
                // Inserting here leaves ixOld on the larger key, so the second loop copies it
                // next; e.g. keys 10, 30 plus 20 give 10, 20, 30.
                if (candidateKey > key) {
                    newKeys[ixNewish] = key;
                    newValues[ixNewish] = value;
                    ++ixNewish;
                    break;
                }
                if (candidate != null) {
                    newKeys[ixNewish] = candidateKey;
                    newValues[ixNewish] = candidate;
                    ++ixNewish;
                }
                ++ixOld;
            }

            // No larger key was found, so the new key goes last at index count.
            if (ixOld == this.size) {
                newKeys[count] = key;
                newValues[count] = value;
            } else {
                // Copy the remaining non-null entries after the inserted key.
                while (ixNewish < newSize) {
                    long candidateKey = keys[ixOld];
                    Object candidate = values[ixOld];
                    if (candidate != null) {
                        newKeys[ixNewish] = candidateKey;
                        newValues[ixNewish] = candidate;
                        ++ixNewish;
                    }
                    ixOld++;
                }
            }
        } else {
            // No non-null entries yet; the new key is the only one.
            newKeys[0] = key;
            newValues[0] = value;
        }
        return new LongObjectMap(newSize, newKeys, newValues);
    }

}
