package app.work

import androidx.lifecycle.N_2
import androidx.work.Logger
import app.janus.callbacks.CoroutineLauncher
import app.coroutines.Paywall
import app.janus.callbacks.SyncRepository
import app.dispatch10.WorkSpec
import app.util2.FlowUtil

/**
 * Log tag used for constraint tracking.
 */
val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

/**
 * Launches constraint tracking for [workSpec] on [dispatcher] and returns the job that runs it.
 */
fun io.flutter.view.b_2.trackConstraints(
    workSpec: WorkSpec,
    dispatcher: SyncRepository,
    listener: BeaconScanner
): Paywall {
    val job = CoroutineLauncher.createJob()
    val parentScope = CoroutineLauncher.scopeOf(FlowUtil.contextOf(dispatcher, job))
    // The job is part of the launched scope's context with the dispatcher, and the caller gets
    // that same job back.
    CoroutineLauncher.launch(parentScope, null, N_2(this, workSpec, listener, null, 16), 3)
    return job
}
