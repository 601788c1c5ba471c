/*
 * Keeps a resumed result and label for function, calling it with a null first argument and this
 * continuation whenever the coroutine resumes.
 */
package app.ui;

import flow.operators.SuspendTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuationC extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendTransform function;

    public SuspendContinuationC(SuspendTransform function, Continuation c) {
        super(c);
        this.function = function;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes, so label 1 becomes 0x80000001 and the stored step is kept for
        // function to read.
        this.label |= Integer.MIN_VALUE;
        return function.invoke(null, this);
    }
}
