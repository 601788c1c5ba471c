/*
 * Suspension frame that resumes by saving the delivered result, setting the sign bit of state and
 * calling z on the outer object with itself.
 */
package app.paging;

import continuations.ContinuationFrame;

public final class ProcessContinuation extends ContinuationFrame {
    public int state;
    public Object lastResult;
    public com.google.crypto.tink.internal.q_2 owner;
    public final com.google.crypto.tink.internal.q_2 outer;

    public ProcessContinuation(com.google.crypto.tink.internal.q_2 owner, ContinuationFrame continuation) {
        super(continuation);
        // Only outer is assigned here; the constructor leaves the owner field at null.
        this.outer = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.state |= 0x80000000;
        return this.outer.z(this);
    }
}
