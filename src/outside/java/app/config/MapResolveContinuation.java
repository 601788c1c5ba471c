/*
 * Saved state for a suspended ExperienceLoadCallback.resolveMap call that walks a map: the pending
 * and resolved maps, the iterator, the current key and the async function are all kept across
 * suspensions.
 */
package app.config;

import java.util.Iterator;
import java.util.LinkedHashMap;

import coroutines.ContinuationBase;
import functions.AsyncFunction;

public final class MapResolveContinuation extends ContinuationBase {
    public final ExperienceLoadCallback loader;
    public LinkedHashMap pending;
    public LinkedHashMap resolved;
    public Iterator iterator;
    public AsyncFunction function;
    public Object currentKey;
    public Object result;
    public int label;

    public MapResolveContinuation(ExperienceLoadCallback loader, ContinuationBase continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        // Re-enters resolveMap with this object as its only argument, after recording the resumed
        // value.
        return loader.resolveMap(this);
    }
}
