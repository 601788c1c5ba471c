/*
 * Adapts several callback styles to one suspended continuation. Each callback completes it:
 * failures resume with the exception, results resume with success, and a cancelled task cancels
 * it.
 */
package app.rx

import callbacks.CallbackResponse
import callbacks.ResponseCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import coroutine.SuspendedContinuation
import app.errors.InvalidValueException

class ContinuationCallback(
    @JvmField val continuation: SuspendedContinuation<Any?>
) : ResultCallback, OnCompleteListener<Any?>, ResponseCallback<CallbackResponse, InvalidValueException> {

    override fun onFailure(e: InvalidValueException) {
        continuation.resumeWith(Result.failure(e))
    }

    /**
     * The arguments are ignored, and only the outcome is delivered.
     */
    override fun onResultReceived(arguments: ActionArgs?, result: ActionOutcome) {
        continuation.resumeWith(Result.success(result))
    }

    /**
     * The exception is checked before cancellation, so a task with an exception always resumes
     * with failure. Cancel is used only when there is no exception and the task was cancelled.
     * Otherwise the task's result resumes the continuation.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val cont = continuation
        if (exception == null) {
            if (task.isCanceled) {
                cont.cancel(null)
                return
            }
            cont.resumeWith(Result.success(task.result))
            return
        }
        cont.resumeWith(Result.failure(exception))
    }

    override fun onResult(result: CallbackResponse) {
        continuation.resumeWith(Result.success(result))
    }
}
