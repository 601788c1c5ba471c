/*
 * Packs many unrelated deferred jobs into one Runnable type: each instance carries a payload and
 * an integer kind, and run() switches on the kind, casts the payload to the type that kind expects
 * and performs one job on it. Pairing a kind with the wrong payload type is not caught at
 * construction and fails with ClassCastException only when run. The instance keeps no state beyond
 * those two fields; shared state lives on the payloads, some of it guarded by an atomic flag or a
 * monitor. Kind 21 submits a new instance of itself to its executor while tasks remain, and kind 1
 * passes its host on inside a DispatchTask.
 */
package app.dispatch9

import actions.DeferredAction
import analytics.AnalyticsDispatcher
import analytics.EventInvoker
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.lifecycle.L_2
import androidx.work.CoroutineWorker
import audio.AudioManagers
import bandwidth.NetworkChangeListener
import capture.TaskHost
import com.ryanheise.just_audio.AudioPlayer
import com.urbanairship.permission.PermissionsActivity
import contentcapture.CaptureEvent
import contentcapture.CaptureEventKind
import contentcapture.CaptureSessionManager
import core.InternalErrors
import core.StartupState
import dispatch.DispatchTask
import files.FileText
import futures.CancellationMarker
import io.embrace.android.embracesdk.internal.config.remote.RemoteConfig
import io.reactivex.j_2
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import logging.InternalLoggerImpl
import messages.LazyMessage
import permissions.PermissionResult
import permissions.PermissionResultConsumer
import persistence.PendingWriter
import player.NoisyAudioReceiver
import player.PlaybackFailure
import player.PlaybackLoop
import player.PlayerComponent
import player.QueuedMessage
import posting.PostedTask
import reactive.CompletionListener
import receivers.ReceiverRegistration
import recreate.ActivityRestarter
import recreate.RecreationCallbacks
import remoteconfig.ConfigResponse
import remoteconfig.RemoteConfigFetcher
import remoteconfig.RemoteConfigSource
import renderer.FrameStatsTracker
import renderer.RenderState
import scheduling.ScheduledJob
import serial.SerialExecutor
import spans.SpanFactory
import spans.TraceSpan
import spans.TraceSpanImpl
import startup.PendingSpan
import startup.SdkInitInfo
import startup.StartupTraceEmitter
import taskexecimpl.TaskExecutorImpl
import tasks.SafeRunnable
import text.StringCase
import ui.DeferredTask
import ui.PendingActionHost
import unit.UnitValue
import util.DeviceUtil
import util.LooperHandler
import util.NetworkListenerHolder
import util.PlayerLog
import util.PublishTask

/**
 * Runnable that performs one of several actions, chosen by [kind], on [payload].
 */
class DispatchRunnable(@JvmField val payload: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Builds a kind 25 runnable; only the message becomes the payload, and the loop argument is
     * not stored.
     */
    constructor(loop: PlaybackLoop, message: QueuedMessage) : this(message, 25)

    /**
     * Builds a kind 15 runnable that invokes the message when run.
     */
    constructor(action: LazyMessage) : this(action, 15)

    override fun run() {
        // Each branch casts payload to the type its kind expects; any kind without its own branch,
        // such as 29 or -1, reaches the else branch and is treated as a frame stats tracker.
        when (kind) {
            0 -> {
                val r = payload as SafeRunnable
                // Any throwable from the task goes to InternalErrors.handle instead of the calling
                // thread, so the executor thread keeps running.
                try {
                    r.run()
                } catch (t: Throwable) {
                    InternalErrors.handle(t)
                }
            }

            21 -> {
                // Serializes tasks over a shared executor: the atomic running flag lets one
                // instance run at a time, and an instance that loses the compareAndSet returns at
                // once, relying on the winner's finally block to reschedule.
                val serialExecutor = payload as SerialExecutor
                val executor = serialExecutor.executor
                val tasks = serialExecutor.tasks
                val isExecuting = serialExecutor.running

                // Runs a single queued task and reschedules itself while tasks remain.
                if (isExecuting.compareAndSet(false, true)) {
                    try {
                        // One task per pass; an empty queue yields null and nothing runs.
                        val r = tasks.poll() as Runnable?
                        r?.run()
                    } finally {
                        // Cleared in finally so a throwing task does not leave the flag set; the
                        // exception still propagates after the reschedule below.
                        isExecuting.set(false)
                        if (!tasks.isEmpty()) {
                            // Each remaining task is taken by a fresh instance submitted to the
                            // same executor, not by a loop in this one.
                            executor.execute(DispatchRunnable(serialExecutor, 21))
                        }
                    }
                }
            }

            1 -> {
                val captor = payload as TaskHost
                // The host goes into a DispatchTask of kind 6; the cast requires the host's
                // executor to be a TaskExecutorImpl.
                val m = captor.taskExecutor
                (m as TaskExecutorImpl).runTask(DispatchTask(captor, 6))
            }

            2 -> {
                val persisted = payload as PendingWriter
                // The scheduled flag is cleared before the write, so it already reads false while
                // the write runs.
                persisted.scheduled = false
                persisted.busyState.updateState(null, false)

                val writeCoordinator = persisted.writer
                val model = persisted.pendingValue
                // Writes the value pending at the moment this runs, read just above.
                writeCoordinator.write(model)
            }

            3 -> {
                val task = payload as StartupTraceEmitter
                // Builds the app startup trace from timestamps gathered earlier; when SDK init
                // info is missing, no span is built and only the final check below runs.
                val k = task.stateHolder.source as StartupState
                val xd = k.sdkInitDelegate.getValue(k, StartupState.delegatedProperties[3]) as SdkInitInfo?

                if (xd != null) {
                    val d = xd.startMs
                    val eS = xd.endMs
                    // Example: startMs 1000 and endMs 1250 give 250; either one null gives null.
                    val processDuration: Long? = if (d != null && eS != null) eS - d else null

                    // On API level 24 or higher the process start time anchors the trace;
                    // otherwise the SDK init start, which may be null.
                    val startTime =
                            if (task.versionChecker.isAtLeast(24)) task.processStartMs
                            else d

                    // The trace ends at the first frame when first-frame tracking is on, else at
                    // resume.
                    val endTime =
                            if (task.trackFirstFrame) task.firstFrameMs
                            else task.resumeMs

                    task.sdkInitDetail = xd.sdkInitDetail
                    task.sdkInitState = xd.sdkInitState

                    if (startTime != null && endTime != null && eS != null) {
                        // Measured from application init end, or from SDK init end when that is
                        // null.
                        val processStart = task.applicationInitEndMs ?: eS
                        val appForeground = task.firstActivityInitMs
                        // Example: first activity init at 3000 and application init end at 1200
                        // give 1800, which selects the cold branch; 2500 would select the warm
                        // branch.
                        val initToAppForegroundDuration = if (appForeground != null) appForeground - processStart else null

                        if (initToAppForegroundDuration != null) {
                            var uxTrace: TraceSpan? = null

                            // With the span service not initialized, no span is started and the
                            // recorded flag is left as it was.
                            if (task.spanService.isInitialized()) {
                                if (initToAppForegroundDuration <= 2000L) {
                                    val initStartTime = task.applicationInitEndMs
                                    val appForegroundTime = task.firstActivityInitMs
                                    val activityCreatedNs = task.activityCreateStartMs
                                    val activityResumedNs = task.activityCreateEndMs
                                    val flag = task.recorded

                                    // The recorded flag keeps a later run from emitting another
                                    // startup trace once one has stopped successfully.
                                    if (!flag.get()) {
                                        val tracedCold = SpanFactory.startSpan(task.spanService, "cold-time-to-initial-display", null, null, startTime, null, 118)
                                        if (tracedCold != null) {
                                            task.applyAttributes(tracedCold)

                                            // Marked recorded only when stop reports success.
                                            if ((tracedCold as TraceSpanImpl).stop(null, endTime)) {
                                                flag.set(true)
                                            }

                                            // Each child below is added only when the timestamps
                                            // it needs are non-null; the gap span falls back to
                                            // SDK init end for its start.
                                            if (initStartTime != null) {
                                                SpanFactory.recordSpan(task.spanService, "process-init", startTime, initStartTime, tracedCold, null, false, null, null, null, 2024)
                                            }

                                            if (d != null) {
                                                SpanFactory.recordSpan(task.spanService, "embrace-init", d, eS, tracedCold, null, false, null, null, null, 2024)
                                            }

                                            val initGapStart = initStartTime ?: eS
                                            // The gap ends at first activity init, or at activity
                                            // create start when that is null.
                                            val initGapEnd = appForegroundTime ?: activityCreatedNs

                                            if (initGapEnd != null) {
                                                SpanFactory.recordSpan(task.spanService, "activity-init-gap", initGapStart, initGapEnd, tracedCold, null, false, null, null, null, 2024)
                                            }

                                            if (activityCreatedNs != null && activityResumedNs != null) {
                                                SpanFactory.recordSpan(task.spanService, "activity-create", activityCreatedNs, activityResumedNs, tracedCold, null, false, null, null, null, 2024)
                                            }

                                            if (activityResumedNs != null) {
                                                // The final child runs from activity create end to
                                                // the trace end and is named after the end point
                                                // chosen earlier.
                                                SpanFactory.recordSpan(task.spanService, if (task.trackFirstFrame) "first-frame-render" else "activity-resume", activityResumedNs, endTime, tracedCold, null, false, null, null, null, 2024)
                                            }

                                            uxTrace = tracedCold
                                        }
                                    }
                                } else {
                                    // The warm trace starts at the activity instead of the
                                    // process, so the gap before it is kept only as an attribute.
                                    val activityCreatedTs = task.firstActivityInitMs ?: task.activityCreateStartMs
                                    if (activityCreatedTs != null) {
                                        val activityInnerTimer = task.activityCreateStartMs
                                        val activityResumedNs = task.activityCreateEndMs
                                        val flag = task.recorded

                                        if (!flag.get()) {
                                            val tracedWarm = SpanFactory.startSpan(task.spanService, "warm-time-to-initial-display", null, null, activityCreatedTs, null, 118)
                                            if (tracedWarm != null) {
                                                val warmImpl = tracedWarm as TraceSpanImpl
                                                warmImpl.addAttribute("activity-init-gap-ms", initToAppForegroundDuration.toString())

                                                if (processDuration != null) {
                                                    warmImpl.addAttribute("embrace-init-duration-ms", processDuration.toString())
                                                }

                                                task.applyAttributes(tracedWarm)

                                                if (warmImpl.stop(null, endTime)) {
                                                    flag.set(true)
                                                }

                                                // Both activity children need create start and end;
                                                // without them the warm trace gets no children apart
                                                // from pending spans.
                                                if (activityInnerTimer != null && activityResumedNs != null) {
                                                    SpanFactory.recordSpan(task.spanService, "activity-create", activityInnerTimer, activityResumedNs, tracedWarm, null, false, null, null, null, 2024)
                                                    SpanFactory.recordSpan(task.spanService, if (task.trackFirstFrame) "first-frame-render" else "activity-resume", activityResumedNs, endTime, tracedWarm, null, false, null, null, null, 2024)
                                                }

                                                uxTrace = tracedWarm
                                            }
                                        }
                                    }
                                }
                            }

                            if (uxTrace != null) {
                                // Spans queued before the root existed are attached to it as
                                // children; the do-while polls at least once, and a null first
                                // poll on an empty queue ends the loop. With no root the queue is
                                // left untouched.
                                val queue = task.pendingSpans
                                do {
                                    val pending = queue.poll() as PendingSpan?
                                    if (pending != null) {
                                        SpanFactory.recordSpan(task.spanService, pending.name, pending.startMs, pending.endMs, uxTrace, null, false, pending.attributes, pending.events, pending.errorCode, 168)
                                    }
                                } while (!queue.isEmpty())
                            }
                        }
                    }
                }

                // The error is logged whenever no run has set the flag, including runs that
                // skipped tracing because data was missing.
                val checkedTrace = task.recorded
                if (!checkedTrace.get()) {
                    (task.logger as InternalLoggerImpl).trackError(34, IllegalStateException("App startup trace recording attempted but did not succeed"))
                }
            }

            4 -> {
                // Compares the ids seen last pass with the current ones to emit disappear events,
                // then appear events, then makes the current ids the new baseline.
                val check = payload as CaptureSessionManager
                val enabled = check.isEnabled()
                val view = check.view
                if (enabled) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        // Layout is completed before the ids and the semantics tree are read.
                        view.measureAndLayout(true)

                        val contentViewLocationArgs = check.previousIds
                        val args = contentViewLocationArgs.elements
                        val keys = contentViewLocationArgs.metadata
                        val lastIdx = keys.size - 2
                        // Walks the occupied slots of the id set, eight control bytes per metadata word.
                        if (lastIdx >= 0) {
                            var idx = 0
                            while (true) {
                                var mask = keys[idx]
                                // Words failing this whole-word test are skipped; the rest are
                                // scanned a byte at a time, and a low byte under 128 marks an
                                // occupied slot whose element index is idx * 8 + keySlot.
                                if (((mask.inv() shl 7) and mask and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // Example: for idx below lastIdx the shifted value is 0 and
                                    // limit is 8; at idx equal to lastIdx it is 1 and limit is 7.
                                    val limit = 8 - ((idx - lastIdx).inv() ushr 31)
                                    for (keySlot in 0 until limit) {
                                        if ((mask and 0xffL) < 128L) {
                                            val keyIdx = args[(idx shl 3) + keySlot]
                                            if (!check.currentIds().contains(keyIdx)) {
                                                // Each previous id missing from the current set
                                                // yields one disappear event and one signal offer.
                                                check.events.add(CaptureEvent(keyIdx, check.timestamp, CaptureEventKind.VIEW_DISAPPEAR, null))
                                                check.changeSignal.offer(UnitValue.INSTANCE)
                                            }
                                        }
                                        mask = mask shr 8
                                    }
                                    // A limit other than 8 occurs only on the last word, so the
                                    // scan ends there.
                                    if (limit != 8) {
                                        break
                                    }
                                }
                                if (idx == lastIdx) break
                                idx++
                            }
                        }

                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            check.sendAppearEvents(view.semanticsOwner.rootNode(), check.rootSnapshot)
                        } finally {
                            Trace.endSection()
                        }

                        // The baseline is replaced only after both event passes, so the disappear
                        // check above compared against the previous pass's ids.
                        check.updateIds(check.currentIds())
                        check.refreshSnapshots()
                        check.checkPending = false
                    } finally {
                        // Inner and outer sections close in finally blocks, so the trace sections
                        // stay balanced when a step throws.
                        Trace.endSection()
                    }
                }
            }

            5 -> {
                val dispatcher = payload as L_2
                val owner = dispatcher.O

                // ON_PAUSE is sent when K is zero and sets L; ON_STOP needs J zero and L set, so a
                // stop is sent only after a pause from this or an earlier run.
                if (dispatcher.K == 0) {
                    dispatcher.L = true
                    owner.e(androidx.lifecycle.o_2.ON_PAUSE)
                }

                if ((dispatcher.J == 0) && dispatcher.L) {
                    owner.e(androidx.lifecycle.o_2.ON_STOP)
                    dispatcher.M = true
                }
            }

            6 -> {
                val worker = payload as CoroutineWorker
                val cursor = worker.K.J
                // The J.j(null) call happens only when K.J holds a CancellationMarker.
                if (cursor is CancellationMarker) {
                    worker.J.j(null)
                }
            }

            7 -> {
                val callback = payload as PermissionResultConsumer
                PermissionsActivity.O
                // The consumer receives a newly created result on each run.
                callback.accept(PermissionResult.create())
            }

            8 -> (payload as com.google.android.material.timepicker.e_2).n()

            9 -> AudioPlayer.ObserverRenderer.c(payload as AudioPlayer.ObserverRenderer)

            // Kinds 10 to 13 each signal completion to a different listener type.
            10 -> (payload as io.reactivex.c_2).onComplete()
            11 -> (payload as j_2).onComplete()
            12 -> (payload as io.reactivex.s).onComplete()
            13 -> (payload as CompletionListener).onComplete()

            14 -> {
                val consumer = payload as NetworkListenerHolder
                val listener = consumer.listenerRef.get() as NetworkChangeListener?
                if (listener != null) {
                    val network = consumer.observer.currentNetworkType()
                    val wifiLock = listener.estimator

                    // The check and the resets below happen as one step for threads that lock the
                    // same estimator.
                    synchronized(wifiLock) {
                        val previousNetwork = wifiLock.networkType
                        // Proceeds only when the estimator has no type yet or resets on change,
                        // and the type changed or the country is still unknown; example: previous
                        // 0, new 2 and no country passes.
                        if ((previousNetwork == 0 || wifiLock.resetOnNetworkChange) && (previousNetwork != network || wifiLock.countryCode == null)) {
                            wifiLock.networkType = network

                            // Types 0, 1 and 8 are stored but trigger no reset.
                            if (network != 1 && network != 0 && network != 8) {
                                if (wifiLock.countryCode == null) {
                                    val context = wifiLock.context
                                    val deviceInfo = DeviceUtil.deviceInfo
                                    val telephony = context?.getSystemService("phone") as TelephonyManager?
                                    val calCtrCode = telephony?.networkCountryIso

                                    // The telephony network country wins; an empty or missing
                                    // value falls back to the default locale's country, and either
                                    // is upper-cased.
                                    wifiLock.countryCode = if (!TextUtils.isEmpty(calCtrCode)) {
                                        StringCase.toUpper(calCtrCode!!)
                                    } else {
                                        StringCase.toUpper(Locale.getDefault().country)
                                    }
                                }

                                // The estimate restarts from the per-type initial value rather
                                // than from past samples.
                                wifiLock.bitrateEstimate = wifiLock.initialBitrate(network)

                                val realtime = SystemClock.elapsedRealtime()

                                // Example: sample start 5000, now 8200 and one active stream
                                // report 3200; with no streams the interval is 0.
                                val intervalMs = if (wifiLock.streamCount > 0) (realtime - wifiLock.sampleStartMs).toInt() else 0

                                wifiLock.notifySample(intervalMs, wifiLock.sampleBytes, wifiLock.bitrateEstimate)

                                // Sample timing, byte counters and the sample window are reset so
                                // the next samples start from empty state.
                                wifiLock.sampleStartMs = realtime
                                wifiLock.sampleBytes = 0L
                                wifiLock.totalBytes = 0L
                                wifiLock.totalElapsedMs = 0L

                                val queueState = wifiLock.sampleWindow
                                queueState.samples.clear()
                                queueState.sortOrder = -1
                                queueState.nextSampleIndex = 0
                                queueState.totalWeight = 0
                            }
                        }
                    }
                }
            }

            15 -> (payload as LazyMessage).invoke()

            16 -> {
                val factory = payload as PendingActionHost
                // The action is cleared only after run returns, so a throwing action stays
                // pending.
                val providerAlloc = factory.pendingAction
                if (providerAlloc != null) {
                    providerAlloc.run()
                    factory.pendingAction = null
                }
            }

            17 -> DeferredTask.runNow(payload as DeferredTask)

            18 -> {
                val activity = payload as Activity
                // Finishing activities are left alone.
                if (!activity.isFinishing) {
                    val mainHandler = ActivityRestarter.mainHandler
                    val restartHook = ActivityRestarter.relaunchMethod
                    val sdkInt = Build.VERSION.SDK_INT
                    // API level 28 and higher always use the platform recreate.
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // Tries a reflective restart first; a plain recreate() follows when that is unavailable or fails.
                        if ((sdkInt != 27 || restartHook != null) && (ActivityRestarter.stopMethod != null || ActivityRestarter.legacyStopMethod != null)) {
                            try {
                                // A null token or activity thread skips to the plain recreate at
                                // the end.
                                val token = ActivityRestarter.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = ActivityRestarter.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        val callbacks = RecreationCallbacks(activity)
                                        // The callbacks are registered and a job is posted to the
                                        // main handler before the restart; the finally posts a
                                        // second job after it, whether the restart returns or
                                        // throws.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        mainHandler.post(PostedTask(8, callbacks, token))
                                        try {
                                            // API level 27 relaunches through the reflected
                                            // method; other levels below 28 call recreate inside
                                            // this bracket.
                                            if (sdkInt == 27) {
                                                restartHook!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                            // Returning here skips the plain recreate below, so a
                                            // successful path recreates once.
                                            return
                                        } finally {
                                            mainHandler.post(PostedTask(9, application, callbacks))
                                        }
                                    }
                                }
                            } catch (t: Throwable) {
                                // Reflective restart failed; fall through to a plain recreate().
                            }
                        }
                        // Reached when the reflective path is not available, lacks a token or
                        // thread, or threw.
                        activity.recreate()
                    }
                }
            }

            19 -> (payload as DeferredAction).invoke()

            20 -> ScheduledJob.execute(payload as ScheduledJob)

            22 -> {
                val s = payload as ReceiverRegistration
                val impl = s.context as Context
                val handler = s.receiver as NoisyAudioReceiver
                // Removes the receiver from the context stored with it; both casts must hold.
                impl.unregisterReceiver(handler)
            }

            23 -> {
                val receiver = payload as NoisyAudioReceiver
                // Acts only while the registration reports registered.
                if (receiver.registration.registered) {
                    receiver.callback.player.applyPlayWhenReady(3, false)
                }
            }

            24 -> {
                val monitor = payload as PlayerComponent
                val audioMonitor = monitor.sessionPublisher
                val context = monitor.context
                val deviceInfo = DeviceUtil.deviceInfo
                // A new session id is generated on each run and stored before publishing.
                val sessionId = AudioManagers.getAudioManager(context).generateAudioSessionId()
                audioMonitor.audioSessionId = sessionId

                val message = PublishTask(audioMonitor, sessionId, 0)
                val looperHandler = audioMonitor.callbackHandler as LooperHandler
                // Publishing is skipped when the handler's looper thread has died, but the new id
                // stays stored.
                if (looperHandler.handler.looper.thread.isAlive) {
                    looperHandler.post(message)
                }
            }

            25 -> {
                val kState = payload as QueuedMessage

                try {
                    // Acquires and releases the message's lock before delivery.
                    synchronized(kState) { }

                    try {
                        kState.target.handleMessage(kState.messageType, kState.payload)
                    } finally {
                        // Marked processed even when delivery throws.
                        kState.markProcessed(true)
                    }
                } catch (e: PlaybackFailure) {
                    // Only PlaybackFailure is logged and rethrown wrapped; other exceptions
                    // propagate unchanged.
                    PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            26 -> {
                val diag = payload as AnalyticsDispatcher
                diag.sendEvent(diag.currentEventTime(), 1028, EventInvoker(19))
                // Listeners are released after the event is sent, so they still receive it.
                diag.listeners.release()
            }

            27 -> {
                val syncer = payload as RemoteConfigFetcher
                val savedNewConfig = syncer.sourceLazy.value as RemoteConfigSource

                // A non-IO exception from fetch is not caught here and leaves this runnable.
                val newConfigJob: ConfigResponse? = try {
                    savedNewConfig.fetch()
                } catch (_: IOException) {
                    // A failed fetch leaves the stored config untouched.
                    null
                }

                if (newConfigJob != null) {
                    val filePair = syncer.store
                    // etagFile receives the etag and configFile the JSON, whatever the local names
                    // say.
                    val configFile = filePair.etagFile
                    val tempFile = filePair.configFile

                    try {
                        // use closes the stream, flushing its 8192-byte buffer, even when
                        // serialization throws.
                        val outputStream = BufferedOutputStream(FileOutputStream(tempFile), 8192)
                        outputStream.use {
                            filePair.serializer.toJson(newConfigJob.config, RemoteConfig::class.java, it)
                        }

                        val etag = newConfigJob.etag
                        // A null etag leaves the etag file as it was.
                        if (etag != null) {
                            FileText.writeText(configFile, etag)
                        }
                        return
                    } catch (_: Exception) {
                        // Falls through to discard partly written files.
                    }

                    // Any failure writing either file deletes both, so no partly written pair
                    // stays on disk; deletion errors are ignored.
                    try {
                        tempFile.delete()
                        configFile.delete()
                    } catch (_: Exception) {}
                }
            }

            28 -> {
                val lifecycle = payload as io.flutter.plugin.platform.s
                lifecycle.f(false)
            }

            else -> {
                val callback = payload as FrameStatsTracker
                // Once at least 300000 ms have accumulated, the render state is flagged for reset
                // and the count restarts at 0; 299999 leaves both untouched.
                if (callback.elapsedMs >= 300000L) {
                    val m = callback.session.state as RenderState
                    m.needsReset = true
                    callback.elapsedMs = 0L
                }
            }
        }
    }
}
