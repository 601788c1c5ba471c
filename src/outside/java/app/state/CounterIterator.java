/*
 * An endless read-only iterator yielding 0, 1, 2 and so on. hasNext is always true and remove
 * always throws.
 */
package app.state;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Begin counting from 0
 *
 */
public final class CounterIterator implements Iterator<Integer>, KMappedMarker {

    public int index;

    @Override
    public boolean hasNext() {
        return true;
    }

    @Override
    public Integer next() {
        // Post-increment returns the current index and then advances it; past Integer.MAX_VALUE it
        // wraps to negative.
        return index++;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
