/*
 * Saved state for a suspended JsonString.readStateResult call, keeping the reader, a source, the
 * latest result and the resume label.
 */
package app.config;

import coroutines.ContinuationBase;

public final class StateResultContinuation extends ContinuationBase {
    public final JsonString reader;
    public JsonString source;
    public Object result;
    public int label;

    public StateResultContinuation(JsonString reader, ContinuationBase continuation) {
        super(continuation);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        // Resumes readStateResult after storing the value that was passed in as result.
        return reader.readStateResult(null, this);
    }
}
