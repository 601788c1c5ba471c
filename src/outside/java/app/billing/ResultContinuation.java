/*
 * Keeps the state of a suspended Operations.loadResult call and returns its outcome wrapped in a
 * Result.
 */
package app.billing;

import continuations.ContinuationBase;
import intrinsics.SuspendState;
import json.JsonValue;
import processing.Transformer;
import producers.Producer;
import stdlib.Result;

public final class ResultContinuation extends ContinuationBase {
    public Transformer transform;
    public Object data;
    public Producer producer;
    public boolean flag;
    public Object result;
    public String tag;
    public JsonValue json;
    public String key;
    public final Operations outer;
    public int state;

    public ResultContinuation(Operations outer, ContinuationBase continuation) {
        super(continuation);
        this.outer = outer;
    }

    /**
     * Enters loadResult again with null arguments after setting the sign bit of state.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object outerResult = Operations.loadResult(this.outer, null, null, null, null, this);
        // The suspend marker must be returned unwrapped so that it is still recognized. Any other
        // value is boxed in a Result for the resumed caller.
        return outerResult == SuspendState.COROUTINE_SUSPENDED ? outerResult : new Result(outerResult);
    }
}
