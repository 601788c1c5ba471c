/*
 * Saved state for a suspended WebViewEntry.selectAfter call, keeping the resolver, the platform
 * info, the selector list, an iterator and an elapsed count across suspensions.
 */
package app.config;

import java.util.Iterator;
import java.util.List;

import coroutines.ContinuationBase;
import resolver.ResolverSource;

public final class SelectorContinuation extends ContinuationBase {
    public final WebViewEntry entry;
    public ResolverSource resolver;
    public PlatformInfo platform;
    public List selectors;
    public Iterator iterator;
    public long elapsed;
    public Object result;
    public int label;

    public SelectorContinuation(WebViewEntry entry, ContinuationBase continuation) {
        super(continuation);
        this.entry = entry;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        // Re-enters selectAfter, passing 0L and two nulls ahead of this object.
        return entry.selectAfter(0L, null, null, this);
    }
}
