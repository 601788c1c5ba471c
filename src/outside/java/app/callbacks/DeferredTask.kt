/*
 * Runs one of three deferred jobs picked by taskKind: 0 forwards a visited-history callback over
 * the binary messenger, 1 looks up a media metrics manager and stores its session id, and any
 * other value hands a crash event to a persistence store. The three untyped reference fields are
 * cast differently for each kind, so a kind paired with the wrong argument types makes run throw
 * ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.util.Log
import android.webkit.WebView
import app.dispatch.CastUtils
import app.dispatch10.ApiCall
import app.font.LambdaDispatcher
import app.util.PlayerLogger
import player.PlayerView
import metrics.MediaMetricsManager
import metrics.MetricsSessionRef
import messaging.BinaryMessenger
import events.EventMetadata
import reports.CrashEvent
import persistence.CrashlyticsWorker
import persistence.NonFatalEventStore
import collections.ArrayUtils2

/**
 * The flag field is reused per kind: it is the reloaded flag for kind 0, the attach flag for kind
 * 1 and the priority flag otherwise.
 */
class DeferredTask(val ownerRef: Any?, val metricsRef: Any?, val sessionRef: Any?, val enableMetricsFlag: Boolean, val taskKind: Int) : Runnable {

    // Constructor for player view metrics task
    constructor(context: Context, enableMetrics: Boolean, playerSupplier: PlayerView, sessionReference: MetricsSessionRef) : this(context, playerSupplier, sessionReference, enableMetrics, 1)

    override fun run() {
        when (taskKind) {
            0 -> {
                // Send visited history event
                val owner = ownerRef as WebViewInstance
                val view = metricsRef as WebView
                val url = sessionRef as String
                val reloaded = enableMetricsFlag
                val hostApi = owner.host

                val cb = LambdaDispatcher(4)
                // The callback is sent only while the instance manager still holds the owner;
                // otherwise an error is reported and nothing is sent.
                if (!(hostApi.registrar.instanceManager as InstanceManager).containsInstance(owner)) {
                    CastUtils.report("missing-instance-error", "Callback to `WebViewClient.doUpdateVisitedHistory` failed because native instance was not in the instance manager.", "")
                } else {
                    ApiCall(hostApi.registrar.binaryMessenger as BinaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory", hostApi.registrar.getCodec(), null, 12)
                        .send(ArrayUtils2.pack(owner, view, url, reloaded), ReplyHandler(cb, 22))
                }
            }
            1 -> {
                // Setup player metrics
                val context = ownerRef as Context
                val attach = enableMetricsFlag
                val playerView = metricsRef as PlayerView
                val sessionHolder = sessionRef as MetricsSessionRef
                val manager = MediaMetricsManager.get(context)
                // Without a manager the task only logs, so both the sink attach and the session id
                // update are skipped.
                if (manager == null) {
                    PlayerLogger.log("ExoPlayerImpl", "MediaMetricsService unavailable.")
                } else {
                    if (attach) {
                        playerView.eventDispatcher.sink.attach(manager)
                    }
                    val sessionId = manager.sessionId()
                    // The session id is written while holding the holder's monitor, so other code
                    // that synchronizes on the same object never sees a half-done update.
                    synchronized(sessionHolder) {
                        val holder = sessionHolder.holder
                        holder.setSessionId(sessionId)
                    }
                }
            }
            else -> {
                // Store crashlytics non-fatal event
                val worker = ownerRef as CrashlyticsWorker
                val event = metricsRef as CrashEvent
                val metadata = sessionRef as EventMetadata
                val priority = enableMetricsFlag
                // The debug line is written only when the tag is loggable at DEBUG level, while
                // storing the event happens either way.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null)
                }
                (worker.store as NonFatalEventStore).store(event, metadata.data, priority)
            }
        }
    }
}
