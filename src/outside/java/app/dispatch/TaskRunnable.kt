/*
 * Packs a numeric selector and two untyped arguments into a single Runnable, so that many
 * unrelated jobs can be posted to an executor without a class of their own. These jobs include
 * message handling, video player updates, analytics storage, privacy HTTP calls, WebView callbacks
 * and task completion sources. The constructors only fill the three fields; run() then switches on
 * kind, casts arg1 and arg2 to the types that branch expects, and does the work. Callers must pair
 * each kind with arguments of matching types, because a mismatch shows up only when the task runs,
 * as a ClassCastException. Any kind outside 0 to 28 falls through to the response-dispatch branch
 * at the end.
 */
package app.dispatch

import airship.WalletResult
import app.rx.WebViewChannelHandler
import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.content.IntentFilter
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.PowerManager
import android.util.LongSparseArray
import android.webkit.WebView
import app.consent.experience.JanusState
import app.consent.experience.PrivacyExperienceManager
import app.consent.experience.ScriptResultLogger
import app.logging.FlutterLogger
import app.logging.StateReporter
import app.dispatch10.ApiCall
import app.network.ListenerHolder
import app.ui.model.WebUrlConfig
import bridge.MessageBridge
import bridge.MessageRelay
import builders.JsonBuilder
import capture.ResponseTarget
import channels.Messenger
import cmp.ConsentClient
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import com.elvavex.janussdk.android.models.NoticesServedRequest
import com.elvavex.janussdk.android.models.NoticesServedResponse
import com.elvavex.janussdk.android.models.PrivacyPreferencesRequest
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.urbanairship.UALog
import com.urbanairship.UAirship
import com.urbanairship.actions.WalletLoadingActivity
import com.urbanairship.analytics.data.AnalyticsDatabase_Impl
import comms.UrlBuilder
import delivery.LogDeliveryService
import diag.DiagnosticLogger
import embraceutil.ServiceProvider
import embraceutil.TypeUtils
import emitter.Emitter
import errors.ErrorHandler
import eventstore.EventDao
import eventstore.EventEntity
import eventstore.SharedStore
import events.CountersEvent
import frames.Frame
import gdpr.ConsentStatus
import handlers.TripleHandler
import http.Request
import http.RequestException
import io.embrace.android.embracesdk.internal.comms.api.Endpoint
import io.embrace.android.embracesdk.internal.payload.Envelope
import io.embrace.android.embracesdk.internal.payload.LogPayload
import jobs.UploadAction
import json.JsonException
import logs.LogBatchTask
import media.Format
import media.VideoSize
import messages.Message
import messaging.TokenStore
import net.NetworkConnection
import pipeline.MessageDispatcher
import playback.VideoEventDispatcher
import player.ComponentListener
import player.DecoderCounters
import player.VideoSizeEvent
import playeranalytics.ListenerEvent
import plugin.ConsentPlugin
import power.PowerSaveReceiver
import prefs.PreferenceStore
import reports.ScheduledReport
import session.SessionOrchestrator
import source.MediaPeriodId
import support.ReplyCallback
import support.ResponseDispatcher
import sync.ErrorListener
import sync.TaskSource
import tasks.SnapshotTask
import trace.Tracing
import tracker.TrackerPayload
import tracking.AnalyticsManager
import tracking.TrackedEvent
import video.VideoListenerHost
import watchdog.ReportScheduler
import webui.WebContentController
import webview.InstanceManager
import webview.JavaScriptChannelImpl
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

/**
 * Runnable that runs one of several tasks, chosen by [kind], on [arg1] and [arg2].
 */
class TaskRunnable : Runnable {
    /**
     * Selects the branch in run(). Values 0 through 28 have their own branches, and every other
     * value reaches the else branch, which expects a ResponseTarget and a LongSparseArray.
     */
    @JvmField
    val kind: Int
    /**
     * The two operands for the chosen branch. Their runtime types must match the casts in that
     * branch, or run() throws ClassCastException.
     */
    @JvmField
    val arg1: Any?
    @JvmField
    val arg2: Any?

    constructor(kind: Int, arg1: Any?, arg2: Any?) {
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * Task that records served notices; [store] is not used.
     */
    constructor(request: NoticesServedRequest?, store: TokenStore?, completion: ReactiveCallback?) {
        // Kind is fixed at 16 so that run() takes the served-notices branch. The completion goes
        // into arg2 because that branch casts arg2 to ReactiveCallback.
        this.kind = 16
        this.arg1 = request
        this.arg2 = completion
    }

    /**
     * The third argument is not used.
     */
    constructor(arg1: Any?, arg2: Any?, arg3: Any?, kind: Int) {
        // Same effect as the primary constructor, but with kind as the last parameter; the field
        // values depend only on kind, arg1 and arg2.
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * Each branch reads only arg1 and arg2. Exceptions not caught inside a branch propagate to
     * whatever thread or executor runs this task.
     */
    override fun run() {
        when (kind) {
            // scheduleNext sits in finally so a task that throws still advances the executor's
            // queue instead of stalling it. The exception still propagates after the next task is
            // scheduled.
            0 -> { // runs the task, then lets the executor move on to the next one
                val runnable = arg1 as Runnable
                val executor = arg2 as SerialExecutor
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            // The outcome is wrapped in a WalletResult: a parsed URI with no error on success,
            // both null when the request returns no value, or a null URI with the RequestException
            // on failure.
            1 -> { // resolves a wallet URL and posts the result to the activity
                val loadingActivity = arg1 as WalletLoadingActivity
                val url = arg2 as Uri
                val walletResult = loadingActivity.L
                try {
                    UALog.d("Runner starting")
                    val request = Request(url, "GET", null, null, emptyMap(), false)
                    // Issues a GET with no body, empty headers and the final flag false. Its
                    // result is treated as the redirect target string.
                    val redirectValue = UAirship.i().q.requestSession.execute(request, WebViewChannelHandler(6)).result
                    // A null result is not an error; it produces an empty WalletResult so the
                    // activity still receives an answer.
                    if (redirectValue != null) {
                        val redirect = WalletResult(Uri.parse(redirectValue as String), null)
                        walletResult.i(redirect)
                    } else {
                        UALog.w("No result found for Wallet URL, finishing action.")
                        val redirect = WalletResult(null, null)
                        walletResult.i(redirect)
                    }
                } catch (e: RequestException) {
                    // Only RequestException is caught here. Other exceptions, including a
                    // ClassCastException if the result is not a String, escape run().
                    walletResult.i(WalletResult(null, e))
                }
            }
            2 -> {
                val bridge = arg1 as MessageBridge
                val message = arg2 as Message
                bridge.messageHandler.handle(message)
            }
            3 -> {
                val relay = arg1 as MessageRelay
                val message = arg2 as Message
                relay.relayHandler.handle(message)
            }
            4 -> {
                val dispatcher = arg1 as VideoEventDispatcher
                val videoSize = arg2 as VideoSize
                (dispatcher.listener as VideoListenerHost).eventListener.onVideoSizeChanged(videoSize)
            }
            // The size is stored on the player before listeners are notified, so a listener that
            // reads player.videoSize sees the new value.
            5 -> { // stores the new video size and notifies listeners (event 25)
                val holder = arg1 as ListenerHolder
                val videoSize = arg2 as VideoSize
                val player = (holder.listener as ComponentListener).player
                player.videoSize = videoSize
                player.listeners.sendEvent(25, VideoSizeEvent(videoSize))
            }
            // A null format is accepted and stored as-is.
            6 -> { // stores the video format and reports it (event 1017)
                val holder = arg1 as ListenerHolder
                val format = arg2 as Format?
                val player = (holder.listener as ComponentListener).player
                player.videoFormat = format
                val collector = player.analyticsCollector
                collector.sendEvent(collector.readingEventTime(), 1017, ListenerEvent(26))
            }
            7 -> { // reports the decoder counters (event 1020) and clears the video format
                val holder = arg1 as ListenerHolder
                val counters = arg2 as DecoderCounters
                synchronized(counters) {}
                val player = (holder.listener as ComponentListener).player
                val collector = player.analyticsCollector
                // The event time is computed for the currently playing media period. The same time
                // is passed both to sendEvent and into the CountersEvent.
                val eventTime = collector.eventTime(collector.periodTracker.playingPeriod as MediaPeriodId)
                collector.sendEvent(eventTime, 1020, CountersEvent(eventTime, counters, 8))
                // The format is cleared only after the counters event is sent.
                player.videoFormat = null
            }
            // An event that cannot be converted to an EventEntity is logged and dropped with an
            // early return, so nothing is stored and no upload is scheduled.
            8 -> { // stores an analytics event, trims the database and schedules the next upload
                val analyticsManager = arg1 as AnalyticsManager
                val rawEvent = arg2 as TrackedEvent
                val eventManager = analyticsManager.eventManager
                val event: EventEntity
                try {
                    event = EventEntity.create(rawEvent)
                } catch (e: JsonException) {
                    UALog.e(e, "Analytics - Invalid event: %s", rawEvent)
                    return
                }
                // Insertion and trimming run under the same lock, so a concurrent insert cannot
                // slip between this insert and the trim that follows. Each runs in its own
                // transaction, so a failing trim does not roll back the stored event.
                synchronized(eventManager.lock) {
                    val store = eventManager.store as SharedStore
                    val database = store.primary as AnalyticsDatabase_Impl
                    database.assertNotSuspendingTransaction()
                    database.beginTransaction()
                    try {
                        (store.secondary as EventDao).insert(event)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                    // The size limit comes from preferences and defaults to 5242880 when the key
                    // is unset. The trim runs after every insert, not only when the limit is known
                    // to be exceeded.
                    val currentMax = (eventManager.preferences as PreferenceStore)
                        .getInt("com.urbanairship.analytics.MAX_TOTAL_DB_SIZE", 5242880)
                    val trimStore = eventManager.store as SharedStore
                    val trimDatabase = trimStore.primary as AnalyticsDatabase_Impl
                    trimDatabase.beginTransaction()
                    try {
                        SharedStore.trimDatabase(trimStore, currentMax)
                        trimDatabase.setTransactionSuccessful()
                    } finally {
                        trimDatabase.endTransaction()
                    }
                }
                // Delay = max(max(LAST_SEND + MIN_BATCH_INTERVAL − now, 0), 10000) ms, so the
                // upload is never scheduled sooner than 10 s. Example: LAST_SEND 100000, interval
                // 60000 and now 130000 give 30000 ms. With now 200000 the sum is −40000, which
                // clamps to 0 and then rises to 10000. With the defaults (LAST_SEND 0, interval
                // 60000) any current clock yields 10000.
                val preferences = eventManager.preferences as PreferenceStore
                eventManager.scheduleUpload(
                    maxOf(
                        maxOf(
                            preferences.getLong("com.urbanairship.analytics.LAST_SEND", 0L)
                                + preferences.getInt("com.urbanairship.analytics.MIN_BATCH_INTERVAL", 60000)
                                - System.currentTimeMillis(),
                            0L
                        ),
                        10000L
                    ),
                    TimeUnit.MILLISECONDS
                )
            }
            // The payload is a JSON object string with the single key consentGdprApplies, sent
            // with no result callback.
            9 -> { // tells the plugin channel that initialization has completed
                val client = arg1 as ConsentClient
                val consent = arg2 as ConsentStatus
                ConsentClient.LOGGER.debug("Notifying the init completed listener")
                val channel = (client.pluginHolder.value as ConsentPlugin).channel
                val eventData = JsonBuilder.create()
                eventData.put("consentGdprApplies", consent.gdprApplies)
                // The call's reply is not observed because the callback argument is null.
                channel.call("initCompletedCallback", eventData.build().toString(), null)
            }
            10 -> {
                val instance = arg1 as FlutterLogger
                // A null map is passed through to the channel unchanged.
                val eventData = arg2 as LinkedHashMap<*, *>?
                instance.channel.call("log", eventData, null)
            }
            11 -> {
                val instance = arg1 as StateReporter
                // Nothing is sent when eventSink is null; the results are dropped silently.
                val mapResults = arg2 as HashMap<*, *>?
                instance.eventSink?.success(mapResults)
            }
            // Two nested try blocks separate setup failures (missing configuration, bad URL,
            // failure to open the connection) from I/O failures during the exchange. Both are
            // logged at WARNING level and nothing is rethrown, so the caller gets no signal of
            // failure.
            12 -> { // sends the privacy preferences to the Janus API
                val request = arg1 as PrivacyPreferencesRequest
                try {
                    // Fails through the outer catch if configuration was never set; no request is
                    // attempted in that case.
                    val config = JanusState.configuration
                        ?: throw IllegalStateException("Configuration must be set before accessing Janus. Did you call Janus.initialize()?")

                    val endpoint = "/api/v1/privacy-preferences"
                    // The endpoint path is appended directly to apiHost, so apiHost must not end
                    // with a slash or the URL gets a double slash.
                    val url = URL("${config.apiHost}$endpoint")

                    Janus.log(
                        "Saving privacy preferences",
                        LogLevel.DEBUG,
                        mapOf(
                            "url" to url.toString(),
                            "propertyId" to request.propertyId,
                            "userGeography" to request.userGeography,
                            "preferencesCount" to request.preferences.size.toString(),
                            "fidesUserDeviceId" to request.browserIdentity.fidesUserDeviceId,
                            "servedNoticeHistoryId" to (request.servedNoticeHistoryId ?: "null")
                        )
                    )

                    // The request is a PATCH with a JSON body. doOutput must be true before
                    // outputStream is requested, or writing the body fails.
                    val connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "PATCH"
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.setRequestProperty("Accept", "application/json")
                    connection.setRequestProperty("Fides-Client", "Janus-SDK")
                    connection.doOutput = true

                    try {
                        val gson = Gson()
                        // The whole request object is serialized by Gson, using its field names as
                        // JSON keys.
                        val jsonBody = gson.toJson(request)

                        OutputStreamWriter(connection.outputStream, StandardCharsets.UTF_8).use { writer ->
                            writer.write(jsonBody)
                            writer.flush()
                        }

                        // Reading responseCode completes the request and waits for the server's
                        // status line.
                        val responseCode = connection.responseCode

                        // Any 2xx status counts as success; for example, 204 with no body still
                        // logs success.
                        if (responseCode in 200..299) {
                            Janus.log(
                                "Privacy preferences saved successfully",
                                LogLevel.DEBUG,
                                mapOf(
                                    "statusCode" to responseCode.toString(),
                                    "propertyId" to request.propertyId
                                )
                            )
                        } else {
                            // errorStream can be null, so the code falls back to inputStream. If
                            // both are null, the message becomes "No error message".
                            val errorStream = connection.errorStream ?: connection.inputStream
                            val errorMessage = errorStream?.let {
                                BufferedReader(InputStreamReader(it)).use { reader -> reader.readText() }
                            } ?: "No error message"

                            Janus.log(
                                "Failed to save privacy preferences",
                                LogLevel.WARNING,
                                mapOf(
                                    "statusCode" to responseCode.toString(),
                                    "errorMessage" to errorMessage,
                                    "propertyId" to request.propertyId
                                )
                            )
                        }
                    } catch (e: Exception) {
                        Janus.log("Network error saving privacy preferences", LogLevel.WARNING, error = e)
                    } finally {
                        // disconnect runs in finally, so the connection is released after success,
                        // a non-2xx status, or an exception.
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    Janus.log("Error creating privacy preferences request", LogLevel.WARNING, error = e)
                }
            }
            13 -> {
                val webView = arg1 as WebView
                val script = arg2 as String
                // The script's result is delivered asynchronously to a ScriptResultLogger instead
                // of being returned here.
                webView.evaluateJavascript(script, ScriptResultLogger())
            }
            14 -> {
                val instance = arg1 as TripleHandler
                val values = arg2 as Triple<*, *, *>
                // Each of the Triple's components is passed as a separate argument, in order.
                instance.handle(values.first, values.second, values.third)
            }
            15 -> {
                val instance = arg1 as PrivacyExperienceManager
                val activity = arg2 as Activity
                instance.autoShowExperience(activity)
            }
            // Every exit path hands the callback either the parsed response or null. This covers a
            // non-2xx status, an empty or unparsable body, a network exception, and a setup
            // failure.
            16 -> { // records served notices with the Janus API and passes the response to the callback
                val request = arg1 as NoticesServedRequest
                val completion = arg2 as ReactiveCallback
                try {
                    val config = JanusState.configuration
                        ?: throw IllegalStateException("Configuration must be set before accessing Janus. Did you call Janus.initialize()?")

                    val endpoint = "/api/v1/notices-served"
                    val url = URL("${config.apiHost}$endpoint")

                    Janus.log(
                        "Recording notices served",
                        LogLevel.DEBUG,
                        mapOf(
                            "url" to url.toString(),
                            "propertyId" to (request.propertyId ?: "null"),
                            "userGeography" to request.userGeography,
                            "privacyExperienceId" to request.privacyExperienceId,
                            "noticesCount" to request.privacyNoticeHistoryIds.size.toString(),
                            "fidesUserDeviceId" to request.browserIdentity.fidesUserDeviceId
                        )
                    )

                    val connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "PATCH"
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.setRequestProperty("Accept", "application/json")
                    connection.setRequestProperty("Fides-Client", "Janus-SDK")
                    connection.doOutput = true

                    try {
                        val gson = Gson()
                        val jsonBody = gson.toJson(request)

                        OutputStreamWriter(connection.outputStream, StandardCharsets.UTF_8).use { writer ->
                            writer.write(jsonBody)
                            writer.flush()
                        }

                        val responseCode = connection.responseCode

                        // On a non-2xx status the request payload is included in the log along
                        // with the error text. The callback then receives null, and the return
                        // skips the success path, although the finally block still disconnects.
                        if (responseCode !in 200..299) {
                            val errorStream = connection.errorStream ?: connection.inputStream
                            val errorMessage = errorStream?.let {
                                BufferedReader(InputStreamReader(it)).use { reader -> reader.readText() }
                            } ?: "No error message"

                            Janus.log(
                                "Failed to record notices served",
                                LogLevel.WARNING,
                                mapOf(
                                    "statusCode" to responseCode.toString(),
                                    "errorMessage" to errorMessage,
                                    "privacyExperienceId" to request.privacyExperienceId,
                                    "requestPayload" to jsonBody,
                                    "url" to url.toString()
                                )
                            )
                            completion(null)
                            return
                        }

                        // Parse response to get servedNoticeHistoryId
                        var response: NoticesServedResponse? = null
                        // The body is read only after a 2xx status. A null or empty body leaves
                        // response null.
                        val responseText = connection.inputStream?.let { stream ->
                            BufferedReader(InputStreamReader(stream)).use { it.readText() }
                        }

                        if (!responseText.isNullOrEmpty()) {
                            // A body that Gson cannot map is logged and treated like an empty one.
                            // The request still counts as recorded and the callback receives null.
                            response = try {
                                gson.fromJson(responseText, NoticesServedResponse::class.java)
                            } catch (e: Exception) {
                                Janus.log(
                                    "Failed to parse notices served response",
                                    LogLevel.WARNING,
                                    error = e
                                )
                                null
                            }
                        }

                        // This success log is written even when response is null, and then shows
                        // "null" for the history id.
                        Janus.log(
                            "Notices served recorded successfully",
                            LogLevel.DEBUG,
                            mapOf(
                                "statusCode" to responseCode.toString(),
                                "privacyExperienceId" to request.privacyExperienceId,
                                "servedNoticeHistoryId" to (response?.servedNoticeHistoryId ?: "null")
                            )
                        )
                        completion(response)
                    } catch (e: Exception) {
                        Janus.log("Network error recording notices served", LogLevel.WARNING, error = e)
                        completion(null)
                    } finally {
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    Janus.log("Error creating notices served request", LogLevel.WARNING, error = e)
                    completion(null)
                }
            }
            // The message is forwarded only if the instance manager already tracks this channel
            // object, because the Dart side identifies the channel through that registration.
            17 -> { // forwards a message to JavaScriptChannel.postMessage on the Dart side
                val channel = arg1 as JavaScriptChannelImpl
                val message = arg2 as String

                val pigeonChannel = channel.api
                val reply = ReplyCallback(2)
                val registrar = pigeonChannel.registrar

                // An untracked channel builds an error value and sends nothing, so no postMessage
                // reaches the Dart side.
                if (!(registrar.secondary as InstanceManager).containsInstance(channel)) {
                    ExperienceDispatcher.createError(
                        "missing-instance-error",
                        "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messenger = registrar.primary as Messenger
                    val codec = registrar.getCodec()
                    // Sends the channel and the message as a two-element list over the messenger
                    // with the registrar's codec. The reply goes to a ReplyCallback through the
                    // handler.
                    ApiCall(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                        codec,
                        null,
                        12
                    ).send(listOf(channel, message), WebViewChannelHandler(reply, 23))
                }
            }
            18 -> {
                val dispatcher = arg1 as MessageDispatcher
                val frame = arg2 as Frame
                // The frame is delivered synchronously on the thread running this task.
                dispatcher.deliver(frame)
            }
            // Exceptions from the snapshot are passed to the orchestrator's error handler with
            // code 8 and do not propagate. Non-Exception Throwables still escape, but endSection
            // in finally keeps the trace sections balanced.
            19 -> { // runs the snapshot inside a trace section, reporting failures
                val task = arg1 as SnapshotTask
                val orchestrator = arg2 as SessionOrchestrator
                try {
                    Tracing.beginSection("snapshot-session")
                    try {
                        task.invoke()
                    } catch (e: Exception) {
                        (orchestrator.errorHandler as ErrorHandler).handle(8, e)
                    }
                } finally {
                    Tracing.endSection()
                }
            }
            20 -> { // sends a log envelope to the logs endpoint
                val batchTask = arg1 as LogBatchTask
                val envelope = arg2 as Envelope<*>
                val deliveryService = batchTask.service as LogDeliveryService
                val apiClient = deliveryService.apiClient
                // The envelope is described as Envelope<LogPayload> so the upload serializes it
                // with that generic type, whatever its static type here.
                val payloadType = TypeUtils.parameterizedType(Envelope::class.java, LogPayload::class.java)
                val urlBuilder = apiClient.urlBuilder.value as UrlBuilder
                // checkNotNull throws IllegalStateException when no LOGS endpoint URL is
                // configured, and then nothing is posted.
                val endpointUrl = checkNotNull(urlBuilder.endpointUrls[Endpoint.LOGS])
                val request = urlBuilder.buildRequest(endpointUrl as String)
                val action = UploadAction(apiClient, envelope, payloadType, 9)
                // The request, the upload action and the flag true are handed to the client's
                // executor; the send happens there and not in this task.
                apiClient.executor.post(request, action, true)
            }
            // Shutdown is checked again after prepare, so a report is not queued when the service
            // shut down while it was being prepared.
            21 -> { // prepares the report and queues it unless the service has shut down
                val scheduler = arg1 as ReportScheduler
                val report = arg2 as ScheduledReport
                val service = scheduler.service
                if (!service.isShutdown()) {
                    report.prepare(scheduler.settings.value, scheduler.state)
                    if (!service.isShutdown()) {
                        service.queue().add(report)
                    }
                }
            }
            // The value or exception of the call settles the completion source, so awaiting tasks
            // complete either way. Only Exception is caught; other Throwables leave the source
            // unsettled.
            22 -> {
                val messaging = arg1 as FirebaseMessaging
                val complSrc = arg2 as TaskCompletionSource<Any?>
                try {
                    complSrc.setResult(messaging.a())
                } catch (e: Exception) {
                    complSrc.setException(e)
                }
            }
            23 -> {
                val taskSource = arg1 as TaskSource
                val complSrc = arg2 as TaskCompletionSource<Any?>
                try {
                    // Same pattern as the branch above, but the value comes from
                    // TaskSource.call().
                    complSrc.setResult(taskSource.call())
                } catch (e: Exception) {
                    complSrc.setException(e)
                }
            }
            // When the store reports itself not open, the payload goes into the in-memory list
            // under the store's lock; otherwise it is inserted into the store. The count below
            // reads from the same place that was just written.
            24 -> { // stores the payload and starts an emission once enough events are buffered
                val emitter = arg1 as Emitter
                val payload = arg2 as TrackerPayload
                val store = emitter.eventStore
                if (!store.isOpen()) {
                    synchronized(store) {
                        (store.secondary as ArrayList<Any?>).add(payload)
                    }
                } else {
                    store.ensureOpen()
                    store.insert(payload)
                }
                val countStore = emitter.eventStore
                val queryNumEntries: Long = if (countStore.isOpen()) {
                    countStore.ensureOpen()
                    // Counts rows in the "events" table of the store's SQLite database.
                    DatabaseUtils.queryNumEntries(countStore.database as SQLiteDatabase, "events")
                } else {
                    (countStore.secondary as ArrayList<*>).size.toLong()
                }
                // bufferOption maps 1, 2 and 3 to thresholds of 1, 10 and 25 events, and any other
                // value throws NullPointerException. Example: with option 2, nine stored events
                // start nothing, and the tenth starts an emission.
                val threshold = when (emitter.bufferOption) {
                    1 -> 1
                    2 -> 10
                    3 -> 25
                    else -> throw NullPointerException()
                }
                // compareAndSet lets only one caller start an emission while isEmitting is true.
                // Here the flag is cleared only when prepare or emit throws, and the error is
                // logged instead of rethrown.
                if (queryNumEntries >= threshold && emitter.isEmitting.compareAndSet(false, true)) {
                    try {
                        emitter.prepare()
                        emitter.emit(emitter.networkRef.get() as NetworkConnection?)
                    } catch (e: Throwable) {
                        emitter.isEmitting.set(false)
                        DiagnosticLogger.error(emitter.tag, "Received error during emission process: %s", e)
                    }
                }
            }
            // A null runnable makes this a no-op. Any Throwable from the runnable goes to the
            // listener if one is present, and is swallowed silently if the listener is null.
            25 -> {
                val runnable = arg1 as Runnable?
                val errorListener = arg2 as ErrorListener?
                if (runnable != null) {
                    try {
                        runnable.run()
                    } catch (e: Throwable) {
                        errorListener?.onError(e)
                    }
                }
            }
            26 -> {
                // The WebView is held weakly so a queued task does not keep it alive; if it was
                // already collected, nothing is loaded.
                val webViewReference = arg1 as WeakReference<*>
                val controller = arg2 as WebContentController
                val webView = webViewReference.get() as WebView?
                if (webView != null) {
                    // Loads the URL from the controller's current config at run time, not from a
                    // value captured when the task was queued.
                    webView.loadUrl((controller.state.config as WebUrlConfig).url)
                }
            }
            // runCatching swallows any failure from the provider or from registerReceiver. The
            // receiver is registered only when the provider returns a non-null value.
            27 -> { // registers for power save mode changes inside a trace section
                val receiver = arg1 as PowerSaveReceiver
                val context = arg2 as Context
                try {
                    Tracing.beginSection("power-service-registration")
                    runCatching {
                        if ((receiver.powerManagerProvider as ServiceProvider).invoke() != null) {
                            context.registerReceiver(receiver, IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
                        }
                    }
                } finally {
                    Tracing.endSection()
                }
            }
            28 -> {
                val jobService = arg1 as JobInfoSchedulerService
                val job = arg2 as JobParameters
                // Reports the job as finished with false, meaning the job scheduler is not asked
                // to reschedule it.
                jobService.jobFinished(job, false)
            }
            else -> {
                // Fallback for every kind not listed above, with arg1 as the response target and
                // arg2 as the sparse array passed to it.
                ResponseDispatcher.dispatch(arg1 as ResponseTarget, arg2 as LongSparseArray<*>)
            }
        }
    }
}
