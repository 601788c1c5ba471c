/*
 * Resumable state for a suspending call on AppComponent: on resume it saves the incoming result,
 * marks itself and re-enters runSuspendingTask with itself as the continuation.
 */
package app.async;

import coroutine.Continuation2;
import intrinsics.CoroutineSingletons;
import continuation.BaseContinuation;
import core.Result;

public final class LoadContinuation extends BaseContinuation {
    public final AppComponent owner;
    public Object result;
    public int stateBits;

    public LoadContinuation(AppComponent owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of stateBits is the resumption marker of the usual coroutine
        // state-machine pattern.
        this.stateBits |= Integer.MIN_VALUE;
        Object returned = this.owner.runSuspendingTask(this);
        // The suspended marker is passed through as is, and any other value is wrapped in a
        // Result.
        return returned == CoroutineSingletons.COROUTINE_SUSPENDED ? returned : new Result(returned);
    }
}
