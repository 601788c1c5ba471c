/*
 * Runs one of many unrelated jobs on a single Runnable, choosing the job by taskId and casting
 * target to the type that job needs. A mismatched id and target pair fails with
 * ClassCastException. Several branches copy state under a lock and then write it outside the lock.
 * Others drain a queue or wrap work in trace sections. Branch 12 drives a constraint-tracking
 * worker to a result and schedules a TaskRunnable with id 13 that cancels its constraint listener.
 */
package app.background3

import actions.PendingAction
import android.net.ConnectivityManager
import android.os.HandlerThread
import android.os.StatFs
import android.os.Trace
import android.util.Log
import android.view.ViewGroup
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.workers.ConstraintTrackingWorker
import attributes.JsonBoolean
import attributes.LogAttribute
import com.google.android.material.carousel.CarouselLayoutManager
import components.AppComponent
import connectivity.ConnectivityCheck
import connectivity.ConnectivityStates
import constraints.ConstraintListener
import crashkeys.KeysSerializer
import crashreport.CrashlyticsWorker
import dispatch.ChannelDispatcher
import engine.EngineHolder
import executors.DirectExecutor
import flutterloader.FlutterLoaderSettings
import frames.FrameTicker
import frametasks.OutOfFrameTask
import futures.CancelledState
import gates.CountdownGate
import jobs.CancellableTask
import maps.ConsentMapUtils
import metadata.AttributeStore
import metadata.EventSink
import queue.QueuedTask
import reporting.StorageReporter
import runnables.RunnableTask
import scheduling.ScheduledTask
import storage.FileTypeFilter
import strings.StringBuilderHelper
import taskexec.WorkTaskExecutor
import ui.JsonString
import ui.LayoutPass
import views.ViewHolderWrapper
import workmanager.WorkManagerInstance
import worklog.WorkerLogTags
import java.io.File
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several small tasks against [target]; [taskId] selects which one.
 */
class TaskRunnable(
    @JvmField val target: Any,
    @JvmField val taskId: Int,
) : Runnable {

    // Clears the queued write and, if the keys were changed, writes a snapshot of them out.
    private fun serializeKeys() {
        // Takes the pending-write marker, the key store and the session metadata from the
        // serializer; target must be a KeysSerializer.
        val serializer = target as KeysSerializer
        val pending = serializer.pendingWrite as AtomicReference<Any?>
        var map: Map<*, *>? = null
        // The queued write is cleared before the snapshot is taken, so a write queued while the
        // copy runs stays queued and is not wiped by this call.
        pending.set(null)
        synchronized(serializer) {
            val keys = serializer.keys as AtomicMarkableReference<AttributeStore?>
            // The mark means the keys changed since the last write. An unmarked reference leaves
            // map null, so nothing is written.
            if (keys.isMarked) {
                val store = keys.reference as AttributeStore
                synchronized(store) {
                    // The copy is made under the store's own lock and wrapped read-only, so later
                    // edits to keyValues cannot change what this write sends.
                    map = Collections.unmodifiableMap(HashMap(store.keyValues))
                }
                // Keeps the same store but clears the mark, so the next call writes nothing unless
                // the keys change again.
                keys.set(keys.reference as AttributeStore?, false)
            }
        }
        val keyData = map
        // The write happens outside both locks, using the snapshot captured above.
        if (keyData != null) {
            val metadata = serializer.metadata as CrashlyticsWorker
            (metadata.store as EventSink).writeKeys(metadata.sessionId as String, keyData, serializer.isInternal)
        }
    }

    override fun run() {
        when (taskId) {
            19 -> {
                val inspector = (target as StorageReporter).inspector()
                // Free space comes from the StatFs wrapped in the storage's JsonBoolean value, not
                // from the listed files.
                val availableBytes = ((inspector.storage.statFs as JsonBoolean).value as StatFs).availableBytes
                val files = inspector.listFiles(FileTypeFilter(0))
                val regularFiles = ArrayList<Any?>()
                // Directories and other non-file entries are dropped, and files inside
                // subdirectories are not counted here. For example, entries of 100 bytes, 250
                // bytes and one directory give a used total of 350.
                for (item in files) {
                    if ((item as File).isFile) {
                        regularFiles.add(item)
                    }
                }
                var usedBytes = 0L
                for (file in regularFiles) {
                    usedBytes += (file as File).length()
                }
                val attributes = arrayOf(
                    LogAttribute("emb.storage.used", usedBytes.toString()),
                    LogAttribute("emb.storage.available", availableBytes.toString()),
                )
                // putAll replaces any earlier values under the same two keys, so each run
                // overwrites the previous figures.
                val map = ConsentMapUtils.toMap(*attributes)
                inspector.attributes.values.putAll(map)
            }
            18 -> {
                val job = target as ChannelDispatcher

                val queue = job.taskQueue
                // Runs queued tasks in FIFO order only while no executor is set. The loop stops at
                // the first check that finds the queue empty or an executor present. A running
                // task can set the executor and end the loop.
                while (true) {

                    if (!(queue.isNotEmpty() && job.executor == null)) {
                        break
                    }

                    val result = queue[0] as QueuedTask
                    val task = (result.task)
                    task.run()
                    // A task is removed only after run returns. If run throws, that task stays at
                    // the head of the queue.
                    queue.removeAt(0)
                }
            }
            17 -> {
                val pass = target as LayoutPass
                // Measure and layout are forced before the semantics check, so the check sees the
                // finished layout. Each step has its own trace section, closed in finally even if
                // the step throws.
                Trace.beginSection("measureAndLayout")
                try {
                    pass.owner.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    pass.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // The flag is reset only when both steps succeed. If either step throws, it stays
                // true.
                pass.semanticsCheckScheduled = false
            }
            16 -> {
                val task = target as OutOfFrameTask
                Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    task.invoke()
                } finally {
                    Trace.endSection()
                }
            }
            15 -> {
                val view = target as JsonString
                // The scheduled flag is cleared first, so a new hover exit can be scheduled even
                // if this one throws below.
                view.hoverExitScheduled = false
                // lastHoverEvent must still be set; a null fails here with NullPointerException.
                val event = view.lastHoverEvent!!
                // 10 is MotionEvent.ACTION_HOVER_EXIT
                if (event.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.handleHoverEvent(event)
            }
            14 -> (target as AppComponent).invoke()
            13 -> (target as CancellableTask).cancel(null)
            12 -> {
                val worker = target as ConstraintTrackingWorker
                // A future that is already cancelled gets no work and no result.
                if (worker.future.value !is CancelledState) {
                    val className = worker.inputData
                        .getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val logger = Logger.get()
                    // A null or empty class name gives Failure. In this case it is logged through
                    // logger.b instead of logger.a.
                    if (className != null && className.length != 0) {
                        // A null delegate means the factory could not create a worker for this
                        // class name.
                        val delegate = worker.workerFactory.a(worker.applicationContext, className, worker.J)
                        worker.delegate = delegate
                        if (delegate == null) {
                            logger.a(WorkerLogTags.tag, "No worker to delegate to.")
                            worker.future.complete(ListenableWorker.Result.Failure())
                        } else {
                            val workManager = WorkManagerInstance.getInstance(worker.applicationContext)
                            val dao = workManager.database.workSpecDao()
                            val id = worker.id.toString()
                            val spec = dao.getWorkSpec(id)
                            // Without a stored WorkSpec for this worker's id, constraints cannot
                            // be checked, so the result is Failure.
                            if (spec == null) {
                                worker.future.complete(ListenableWorker.Result.Failure())
                            } else {
                                val trackers = workManager.trackers
                                val tracker = io.flutter.view.b_2(trackers)
                                val dispatcher = (workManager.workTaskExecutor as WorkTaskExecutor).taskCoroutineDispatcher
                                val listener = ConstraintListener.listen(tracker, spec, dispatcher, worker)
                                // Stops listening for constraint changes once the future is done.
                                worker.future.addListener(TaskRunnable(listener, 13), DirectExecutor(4))
                                // Constraints are checked once here. Met constraints start the
                                // delegate at once; unmet ones give Retry, so the work can run
                                // again later.
                                if (tracker.j(spec)) {
                                    logger.a(WorkerLogTags.tag, "Constraints met for delegate " + className)
                                    try {
                                        val started = worker.delegate!!
                                        val result = started.startWork()
                                        // The delegate's result future is handled by a
                                        // RunnableTask with id 23 on the worker's background
                                        // executor. This method does not complete worker.future on
                                        // this path.
                                        result.addListener(RunnableTask(23, worker, result), worker.backgroundExecutor)
                                    } catch (e: Throwable) {
                                        val tag = WorkerLogTags.tag
                                        val message = StringBuilderHelper.join(
                                            "Delegated worker ", className,
                                            " threw exception in startWork."
                                        )
                                        // The stack trace is logged only when the logger's level
                                        // is 3 or lower, which matches Log.DEBUG.
                                        if (logger.a <= 3) {
                                            Log.d(tag, message, e)
                                        }
                                        // The flag L is read under lock K. When it is set, the
                                        // throw gives Retry instead of Failure.
                                        synchronized(worker.K) {
                                            if (worker.L) {
                                                logger.a(tag, "Constraints were unmet, Retrying.")
                                                worker.future.complete(ListenableWorker.Result.Retry())
                                            } else {
                                                worker.future.complete(ListenableWorker.Result.Failure())
                                            }
                                        }
                                    }
                                } else {
                                    logger.a(
                                        WorkerLogTags.tag,
                                        "Constraints not met for delegate " + className + ". Requesting retry."
                                    )
                                    worker.future.complete(ListenableWorker.Result.Retry())
                                }
                            }
                        }
                    } else {
                        logger.b(WorkerLogTags.tag, "No worker to delegate to.")
                        worker.future.complete(ListenableWorker.Result.Failure())
                    }
                }
            }
            11 -> {
                val view = (target as ViewHolderWrapper).view
                val parent = view.parent
                // A view whose parent is null or not a ViewGroup is left alone.
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            10 -> (target as FrameTicker).tick()
            9 -> {
                val check = target as ConnectivityCheck
                val result = check.result
                val manager = check.source.manager as ConnectivityManager
                // Reports the capabilities of the currently active network to the waiting result.
                result.success(ConnectivityStates.fromCapabilities(manager.getNetworkCapabilities(manager.activeNetwork)))
            }
            8 -> serializeKeys()
            7 -> {
                val worker = target as CrashlyticsWorker
                var value: String? = null
                var changed = true
                // Same pattern as serializeKeys, applied to the user id. The mark is read and
                // cleared under the reference's lock.
                val reference = worker.userId as AtomicMarkableReference<String?>
                synchronized(reference) {
                    if (reference.isMarked) {
                        // A marked null id is still written; only an unmarked reference skips the
                        // write.
                        value = reference.reference
                        reference.set(value, false)
                    } else {
                        changed = false
                    }
                }
                // The write happens outside the lock, using the value captured above.
                if (changed) {
                    (worker.store as EventSink).writeUserId(worker.sessionId as String, value)
                }
            }
            6 -> (target as HandlerThread).quit()
            5 -> (target as PendingAction).invoke()
            4 -> {
                val gate = target as CountdownGate
                // Each call counts one arrival, and all arrivals are ignored once the gate is
                // finished.
                synchronized(gate.lock) {
                    if (!gate.finished) {
                        gate.remaining -= 1L
                        val remaining = gate.remaining
                        // Example: with remaining at 2, the second call reaches 0 and releases the
                        // gate. A call that finds remaining at 0 while finished is still false
                        // drops it to -1 and records an IllegalStateException instead of
                        // releasing.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                // This lock is already held, so taking it again on the same thread
                                // does not block.
                                synchronized(gate.lock) {
                                    gate.failure = error
                                }
                            } else {
                                gate.release()
                            }
                        }
                    }
                }
            }
            3 -> (target as io.reactivex.internal.functions.b_2).x()
            2 -> (target as CarouselLayoutManager).p0()
            1 -> ((target as EngineHolder).loader as FlutterLoaderSettings).flutterJNI.prefetchDefaultFontManager()
            // Any id not handled above, including negative ids and ids above 19, goes to the else
            // branch, where target must be a ScheduledTask.
            0 -> (target as StateHolder).controller.setState(2)
            else -> (target as ScheduledTask).execute()
        }
    }

}
