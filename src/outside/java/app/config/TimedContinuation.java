/*
 * Saved state for a suspended JsonString.readTimed call, keeping the source, the resolver, the
 * platform info and an elapsed count besides the result and the resume label.
 */
package app.config;

import coroutines.ContinuationBase;
import resolver.ResolverSource;

public final class TimedContinuation extends ContinuationBase {
    public final JsonString reader;
    public JsonString source;
    public ResolverSource resolver;
    public PlatformInfo platform;
    public long elapsed;
    public Object result;
    public int label;

    public TimedContinuation(JsonString reader, ContinuationBase continuation) {
        super(continuation);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        // Re-enters readTimed, passing 0L and two nulls ahead of this object.
        return reader.readTimed(0L, null, null, this);
    }
}
