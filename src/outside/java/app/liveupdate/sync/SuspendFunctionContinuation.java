/*
 * Holds the saved state of a suspended refreshStates call. When resumed, it stores the value, sets
 * the sign bit of labels and re-enters refreshStates with itself as the continuation.
 */
package app.liveupdate.sync;

public final class SuspendFunctionContinuation extends app.continuations.ContinuationImpl {
    public LiveUpdateManager holder;
    public Object result;
    public int labels;
    public final LiveUpdateManager owner;

    public SuspendFunctionContinuation(LiveUpdateManager outer, app.coroutines.Continuation2 continuation) {
        this.owner = outer;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labels |= Integer.MIN_VALUE;
        return LiveUpdateManager.refreshStates(this.owner, this);
    }
}
