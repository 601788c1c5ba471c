/*
 * An Iterable whose iterator() always returns a fresh CounterIterator, so each loop restarts at 0.
 */
package app.state;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class CounterIterable implements Iterable<Integer>, KMappedMarker {
    @Override
    public Iterator<Integer> iterator() {
        return new CounterIterator();
    }
}
