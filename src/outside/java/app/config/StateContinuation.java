/*
 * Saved state for a suspended JsonString.readState call, keeping the reader, a source, the latest
 * result and the resume label.
 */
package app.config;

import coroutines.ContinuationBase;

public final class StateContinuation extends ContinuationBase {
    public final JsonString reader;
    public JsonString source;
    public Object result;
    public int label;

    public StateContinuation(JsonString reader, ContinuationBase continuation) {
        super(continuation);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        // Re-enters readState with a null first argument and this object.
        return reader.readState(null, this);
    }
}
