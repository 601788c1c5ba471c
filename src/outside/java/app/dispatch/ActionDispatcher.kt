/*
 * Routes many small callback interfaces through one class: the constructor's kind picks the
 * branch, and the two captured values, first and second, are cast to whatever types that branch
 * needs. Methods that implement a single interface ignore kind. The others switch on it, and their
 * else branch covers every kind not listed. Branches include loading and annotating a batch of
 * stored events, deleting uploaded events, bridging RxJava emitters to coroutines, watching
 * connectivity, building components and version entries, and handling billing query results. A
 * kind paired with mismatched captured values fails at the casts with ClassCastException.
 */
package app.dispatch

import actions.ItemAction
import adapters.PendingFormatChange
import app.rx.SwitchingCallbackAdapter
import analytics.AnalyticsCollector
import analytics.EventMoment
import analytics.MetricsListener
import app.janus.callbacks.CoroutineLauncher
import async.DetachedScope
import app.janus.callbacks.DispatcherHolder
import async.DispatcherPool
import billing.BillingResponse
import billing.ProductInfo
import collections.CompactMap
import components.ComponentSpec
import components.DependencyContainer
import components.InstanceFactory
import contexts.EmptyContext
import contexts.InterceptorKey
import contexts.TaskContext
import dao.DaoQuery
import entities.EventEntity
import events.EventSink
import events.SinkEvent
import eventstore.Attribute
import eventstore.SqlEventStore
import eventstore.StoredEvent
import eventstore.TransactionFunction
import extractors.VersionExtractor
import app.http.pipeline.Flow
import items.ListItem
import app.airship.flutter.SuspendTask
import listeners.IterationFinishedListener
import listeners.ListenerEvent
import loading.LoadData
import media.EventFlags
import media.PlayerHandle
import media.TrackFormat
import messaging.IntentProcessor
import messaging.RequestDeduplicator
import metrics.DropReason
import models.ActivityState
import app.dispatch4.ActionFunction
import app.dispatch4.NetworkConnectivityProvider
import app.dispatch4.NetworkStateReceiver
import app.dispatch4.ReceiverCancelAction
import app.dispatch4.RequestErrorHandler
import paywall.BillingClientWrapper
import playback.ListenerEvents
import products.ProductMapper
import reportdispatch.DispatchResult
import reportdispatch.ReportDispatcher
import reporting.ReportTrigger
import reports.Report
import repository.EventRepository
import results.ResultSink
import rxbridge.CancellableJob
import rxbridge.EmitterCoroutine
import sessions.SessionController
import sources.LogSource
import streams.StreamResource
import sync.GuardedWork
import tasks.TaskCompleter
import transform.SingleComposer
import transport.TransportTarget
import tuples.LogAttribute
import ui.ViewActionListener
import upload.ActiveRequestTracker
import upload.EventUploader
import app.util2.BlockingRunner
import app.util2.FlowUtil
import versions.VersionEntry
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import android.util.Log
import android.view.View

import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.welredor.android.common.room.WelredorDb_Impl

import io.reactivex.functions.Action
import io.reactivex.functions.Function

/**
 * Shared implementation of many small callbacks: [kind] selects the behaviour,
 * [first] and [second] hold the captured values.
 */
class ActionDispatcher(val kind: Int, val first: Any?, val second: Any?) : io.reactivex.o_2<Any?>, io.reactivex.B_2<Any?>, Action, io.reactivex.d_2, OnCompleteListener<Any?>, Continuation<Any?, Any?>, InstanceFactory<Any?>, ViewActionListener, GuardedWork<Any?>, TransactionFunction<Any?, Any?>, ReportTrigger, SingleComposer, Function<Any?, Any?>, ListenerEvent<Any?>, IterationFinishedListener<Any?>, EventSink {

    /**
     * Builds a ListenerEvents from the iteration flags and the collector's apiCallback, then
     * passes it with the captured player to the listener, which must be a MetricsListener.
     */
    override fun onIterationFinished(listener: Any?, flags: EventFlags) {
        val collector = first as AnalyticsCollector
        val player = second as PlayerHandle
        val callback = ListenerEvents(flags, collector.apiCallback)
        (listener as MetricsListener).onEvents(player, callback)
    }

    /**
     * Kind 16 runs against a database handle and returns a batch of stored events with their
     * metadata attached. Every other kind ignores input and pairs the captured string with the
     * activity state's last activity timestamp.
     */
    override fun apply(input: Any?): Any? = when(kind) {
        16 -> {
            val store = first as SqlEventStore
            val transportContext = second as TransportTarget
            val db = input as SQLiteDatabase
            val config = store.config
            // Starts with up to batchSize events of the target's own priority, and the loop below
            // fills this list in place.
            val similarEvents = store.loadEvents(db, transportContext, config.batchSize)

            // Fill the batch with events of the other priorities
            for (src in LogSource.values()) {
                // The target's own priority was already loaded above, so it is skipped here.
                if (src != transportContext.priority) {
                    // Only the room left in the batch is requested; for example, with batchSize
                    // 100 and 70 loaded, the next priority is asked for at most 30 events.
                    val remaining = config.batchSize - similarEvents.size
                    // Once the batch is full, no further priorities are queried.
                    if (remaining <= 0) {
                        break
                    }
                    similarEvents.addAll(store.loadEvents(db, transportContext.withPriority(src), remaining))
                }
            }

            // Maps each event id to the metadata attributes read for it.
            val annotatedEvents = HashMap<Long, MutableSet<Attribute>>()
            val ids = StringBuilder()
            // Builds a WHERE clause listing every batch id; for example, ids 4, 7 and 9 give
            // event_id IN (4,7,9).
            ids.append("event_id IN (")
            for (i in similarEvents.indices) {
                ids.append(similarEvents[i].id)
                // A comma follows every id except the last.
                if (i < similarEvents.size - 1) {
                    ids.append(',')
                }
            }
            ids.append(')')
            // Reads the name and value metadata rows for all batch events in one query rather than
            // one query per event.
            val metadataCursor = db.query(
                "event_metadata",
                arrayOf("event_id", "name", "value"),
                ids.toString(),
                null, null, null, null
            )

            try {
                while (metadataCursor.moveToNext()) {
                    val id = metadataCursor.getLong(0)

                    // The first row for an id creates its attribute set, and later rows add to
                    // that set.
                    if (!annotatedEvents.containsKey(id)) {
                        annotatedEvents[id] = HashSet()
                    }

                    annotatedEvents[id]!!.add(
                        Attribute(metadataCursor.getString(1), metadataCursor.getString(2))
                    )
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                metadataCursor.close()
            }

            // A list iterator lets each annotated event be replaced in place, so the batch keeps
            // its order.
            val builders = similarEvents.listIterator()
            while (builders.hasNext()) {
                val evt = builders.next()
                val id = evt.id
                // Events with no metadata rows are left as loaded.
                if (!annotatedEvents.containsKey(id)) {
                    continue
                }

                val builder = evt.event.toBuilder()
                for (o in annotatedEvents[id]!!) {
                    builder.addMetadata(o.name, o.value)
                }
                // The rebuilt event keeps the stored id and transport context; only its payload
                // gains the metadata.
                builders.set(StoredEvent(id, evt.transportContext, builder.build()))
            }

            similarEvents
        }
        else -> {
            LogAttribute(first as String, (second as ActivityState).lastActivityTimestamp)
        }
    }

    /**
     * Bridges a completable emitter to a coroutine. The captured task context is merged into an
     * empty context, a CancellableJob wrapping the coroutine is attached to the emitter, and the
     * coroutine is then started with the captured block.
     */
    override fun b(emitter: io.reactivex.internal.operators.completable.a_2) {
        val boundary = first as TaskContext
        val block = second as CompletableBlock
        val newContext = CoroutineLauncher.combineContexts(EmptyContext.INSTANCE, boundary, true)
        val defaultDispatcher = DispatcherPool.defaultDispatcher
        // Without an interceptor the coroutine runs on the default dispatcher
        val startContext = if (newContext !== defaultDispatcher && newContext.get(InterceptorKey.INSTANCE) == null) {
            newContext.plus(defaultDispatcher)
        } else {
            newContext
        }
        val task = EmitterCoroutine(startContext, emitter, 0)
        val emitterErrorHandler = CancellableJob(task)
        // The job wrapper is attached before start, so it is already on the emitter before the
        // block can run.
        io.reactivex.internal.disposables.b_2.e(emitter, io.reactivex.disposables.c_2(emitterErrorHandler, 1))
        task.start(DispatcherHolder.DEFAULT, task, block)
    }

    /**
     * Completes the captured report with a fixed DispatchResult and the dispatcher's current
     * state, but only while the dispatcher is not cancelled; after cancellation the trigger does
     * nothing.
     */
    override fun onTrigger() {
        val handler = first as ReportDispatcher
        val report = second as Report

        if (!handler.isCancelled()) {
            handler.complete(
                report,
                DispatchResult(-1L, null, 10),
                handler.currentState()
            )
        }
    }

    /**
     * Runs the captured item action on the captured list item and always reports the view action
     * as handled.
     */
    override fun onViewAction(view: View): Boolean {
        (first as ItemAction).invoke(second as ListItem)
        return true
    }

    /**
     * Wraps the source single using a SwitchingCallbackAdapter around an ActionFunction built from
     * the captured error handler and the captured function.
     */
    override fun compose(source: io.reactivex.y_2<Any?>): io.reactivex.A_2<Any?> = io.reactivex.internal.operators.single.d_2(source, SwitchingCallbackAdapter(ActionFunction(0, first as RequestErrorHandler, second as () -> Any?), 5), 0)

    /**
     * Kind 14 deletes the given events from the events table. Any other kind records each map
     * entry as a count of dropped events under its string key. Both return null.
     */
    override fun execute(): Any? = when(kind) {
        14 -> {
            val uploader = first as EventUploader
            val events = second as Iterable<StoredEvent>
            val delegate = uploader.eventStore as SqlEventStore
            // An empty collection issues no statement at all.
            if (events.iterator().hasNext()) {
                val query = "DELETE FROM events WHERE _id in " + SqlEventStore.toIdList(events)
                delegate.getDatabase().compileStatement(query).execute()
            }
            null
        }
        else -> {
            val uploader = first as EventUploader
            // Each entry's key must be a String and its value an Int, or the casts throw part way
            // through the map.
            for (entry in (second as HashMap<*, *>).entries) {
                val delegate = uploader.metricsStore
                // The count is widened to Long; for example, an entry mapping a key to 3 records 3
                // drops for that key.
                val count = (entry.value as Int).toLong()
                val key = entry.key as String
                (delegate as SqlEventStore).recordDroppedEvent(count, DropReason.INVALID_PAYLOD, key)
            }
            null
        }
    }

    /**
     * Kind 1 turns connectivity changes into emissions on the observable emitter. Any other kind
     * launches the captured Flow as a coroutine that feeds the emitter.
     */
    override fun f(b0: io.reactivex.internal.operators.observable.b0_2<Any?>) {
        when (kind) {
            1 -> {
                val provider = first as NetworkConnectivityProvider
                val context = second as Context
                val receiver = NetworkStateReceiver(provider, b0)
                // The receiver is registered for connectivity change broadcasts before the cancel
                // action is built around it and attached to the emitter.
                context.registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
                val cancelAction = ReceiverCancelAction(context, receiver, provider)
                io.reactivex.internal.disposables.b_2.e(b0, io.reactivex.disposables.c_2(cancelAction, 1))
                // Emit the current state right after subscribing
                if (!b0.a()) {
                    // The first value is read from the provider's connectivity manager, not taken
                    // from a broadcast.
                    b0.b(NetworkConnectivityProvider.readState(provider.connectivityManager))
                }
            }
            else -> {
                val source = first as TaskContext
                val block = second as Flow
                val dispatcher = DispatcherPool.emitterDispatcher
                // The launch context combines the emitter dispatcher with the captured context.
                val launchContext = FlowUtil.combine(dispatcher, source)
                val task = CoroutineLauncher.launch(DetachedScope.INSTANCE, launchContext, DispatcherHolder.ATOMIC, SuspendTask(block, b0, null, 21))
                val emitterErrorHandler = CancellableJob(task)
                // As in the other emitter bridges, the launched task is wrapped and attached to
                // the emitter.
                io.reactivex.internal.disposables.b_2.e(b0, io.reactivex.disposables.c_2(emitterErrorHandler, 1))
            }
        }
    }

    /**
     * On response code 0, stores the list on the wrapper, sets isBillingResultOk and passes the
     * mapped products to the captured callback. On any other code it only clears the flag, and the
     * callback is not called.
     */
    fun loadSubscriptionProducts(billingResult: BillingResponse, list: ArrayList<ProductInfo?>) {
        val self = first as BillingClientWrapper
        val onSuccess = second as (Any?) -> Any?
        Log.d("PaywallSDK.BillingClientWrapper", "loadSubscriptionProducts $billingResult with products $list")

        if (billingResult.responseCode == 0) {
            self.products = list
            self.isBillingResultOk = true

            Log.d("PaywallSDK.BillingClientWrapper", "loadSubscriptionProducts fetched  ${list.size} products")

            // Every entry must be non-null; a null ProductInfo throws at the !! before the
            // callback runs, after the list and flag have already been stored.
            val productsList = list.map { ProductMapper.toProduct(it!!) }

            onSuccess.invoke(productsList)
            return
        }

        Log.d("PaywallSDK.BillingClientWrapper", "loadSubscriptionProducts failed to fetch products. marking the flag as false")
        self.isBillingResultOk = false
    }

    /**
     * Collects purchases into the captured list and always calls the callback with that list, even
     * when the query fails, in which case the list holds only what it already had.
     */
    fun queryActivePurchases(billingResult: BillingResponse, list: List<Purchase>) {
        val purchaseList: java.util.ArrayList<Purchase> = first as java.util.ArrayList<Purchase>
        val onSuccess = second as (Any?) -> Any?
        Log.d("PaywallSDK.BillingClientWrapper", "BillingClientWrapper activePurchases Result: $billingResult")
        Log.d("PaywallSDK.BillingClientWrapper", "BillingClientWrapper activePurchases Purchases List: ${list.size} purchases")
        // Process the result
        when {
            billingResult.responseCode == 0 -> {

                for (purchase in list) {
                    // A purchase is added when its purchaseState is anything but 4; a missing
                    // field defaults to 1, so such a purchase is added.
                    if (purchase.c.optInt("purchaseState", 1) != 4) {
                        purchaseList.add(purchase)
                    } else {
                        // A raw state of 4 is reported as state 2, any other as state 1
                        val state = if (purchase.c.optInt("purchaseState", 1) == 4) 2 else 1
                        Log.d("PaywallSDK.BillingClientWrapper", "Received a purchase which is NOT PURCHASED STATE: $state")
                    }
                }
            }
            else -> {
                // Handle any other error codes.
                Log.e("Billing", "Query failed: " + billingResult.debugMessage)
            }
        }
        onSuccess.invoke(purchaseList)
    }

    /**
     * Kind 12 builds a VersionEntry named by the captured string, with a value chosen by the
     * extractor's own kind. Any other kind runs the captured spec's factory inside a trace
     * section.
     */
    override fun create(container: DependencyContainer): Any? = when(kind) {
        12 -> {
            val name = first as String
            val extractor = second as VersionExtractor
            val context = container.get(Context::class.java) as Context
            // Extractor kind 16 gives the target SDK, 17 the min SDK, and 18 a device type. Any
            // other kind gives a value derived from the installer package name. Missing data gives
            // an empty string.
            val version = when (extractor.kind) {
                16 -> {
                    val applicationInfo = context.applicationInfo
                    if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                }
                17 -> {
                    val applicationInfo = context.applicationInfo
                    if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
                }
                18 -> when {
                    // Features are checked in order and the first match wins; for example, a
                    // device reporting both television and watch yields tv.
                    context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                    context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                    context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                    context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                    else -> ""
                }
                else -> {
                    val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                    // When no installer is recorded, the value is an empty string.
                    if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                }
            }
            VersionEntry(name, version)
        }
        else -> {
            val name = first as String
            val spec = second as ComponentSpec
            try {
                // The section is named after the captured string, and the finally block ends it
                // even when the factory throws.
                Trace.beginSection(name)
                spec.factory.create(container)
            } finally {
                Trace.endSection()
            }
        }
    }

    /**
     * Stores a pending format change on the listener for the loaded track type, but only when the
     * event time has a period key; without one the call does nothing.
     */
    override fun invoke(o: Any?) {
        val eventTime = first as EventMoment
        val loadData = second as LoadData
        val listener = o as MetricsListener
        val periodKey = eventTime.periodKey
        if (periodKey != null) {
            val format = loadData.format as TrackFormat
            val selectionReason = loadData.selectionReason
            // The session id comes from the tracker for the event's timeline and period key.
            val sessionId = listener.sessionTracker.sessionIdFor(eventTime.timeline, periodKey)
            val update = PendingFormatChange(selectionReason, 15, format, sessionId)
            // Track type 0 is handled like video
            when (loadData.trackType) {
                // Each assignment replaces any earlier pending update of that type, and a track
                // type outside 0 to 3 stores nothing.
                0, 2 -> listener.pendingVideoUpdate = update
                1 -> listener.pendingAudioUpdate = update
                3 -> listener.pendingTextUpdate = update
            }
        }
    }

    /**
     * Forwards each event to the first sink and then to the second; if the first throws, the
     * second is not reached.
     */
    override fun onEvent(event: SinkEvent) {
        (first as EventSink).onEvent(event)
        (second as EventSink).onEvent(event)
    }

    /**
     * Kind 0 runs the captured block against the database synchronously and emits its result. Any
     * other kind bridges the single emitter to a coroutine as b does, giving EmitterCoroutine 1
     * instead of 0.
     */
    override fun k(emitter: io.reactivex.internal.operators.single.a_2<Any?>) {
        when (kind) {
            0 -> {
                val database = first as WelredorDb_Impl
                val block = second as (Any?) -> Any?
                if (!io.reactivex.internal.disposables.b_2.c(emitter.get() as io.reactivex.disposables.b_2)) {
                    try {
                        val result = BlockingRunner.performBlocking(database, true, true, block)
                        // A null result becomes an EmptyQueryResultException delivered as the
                        // emitter's error. Other exceptions from the block are not caught here.
                        if (result == null) {
                            throw EmptyQueryResultException("Query returned empty result set.")
                        }
                        emitter.a(result)
                    } catch (e: EmptyQueryResultException) {
                        emitter.b(e)
                    }
                }
            }
            else -> {
                val boundary = first as TaskContext
                val block = second as androidx.lifecycle.N_2
                val newContext = CoroutineLauncher.combineContexts(EmptyContext.INSTANCE, boundary, true)
                val defaultDispatcher = DispatcherPool.defaultDispatcher
                // The default dispatcher is added only when the combined context is not already
                // that dispatcher and has no interceptor.
                val startContext = if (newContext !== defaultDispatcher && newContext.get(InterceptorKey.INSTANCE) == null) {
                    newContext.plus(defaultDispatcher)
                } else {
                    newContext
                }
                val task = EmitterCoroutine(startContext, emitter, 1)
                val emitterErrorHandler = CancellableJob(task)
                io.reactivex.internal.disposables.b_2.e(emitter, io.reactivex.disposables.c_2(emitterErrorHandler, 1))
                task.start(DispatcherHolder.DEFAULT, task, block)
            }
        }
    }

    /**
     * Kind 10 finishes the captured intent on the processor and ignores the task. Every other kind
     * hands the task to the captured result sink.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            10 -> (first as IntentProcessor).finish(second as Intent)
            else -> TaskCompleter.complete(task, second as ResultSink)
        }
    }

    override fun run() {
        when (kind) {
            3 -> {
                val tracker = first as ActiveRequestTracker
                val requestId = second as String
                // Locking on the tracker's holder makes the check and the clear one step for any
                // other code that locks the same object.
                synchronized(tracker.current) {
                    val pair = tracker.current.get() as LogAttribute?
                    if ((pair?.key as String?) == requestId) {
                        tracker.current.set(null)
                    }
                }
            }
            4 -> {
                val repository = first as EventRepository
                val entity = second as EventEntity
                val dao = repository.dao
                // Runs the DAO query for the entity synchronously on the DAO's database, and the
                // result is cast to Int and then discarded.
                BlockingRunner.performBlocking(dao.database, false, true, DaoQuery(dao, entity, 1)) as Int
            }
            else -> {
                val closeable = first as StreamResource
                val controller = second as SessionController
                // The stream is closed before the session state is released; if close throws,
                // release is skipped.
                closeable.close()
                controller.state.release()
            }
        }
    }

    /**
     * Removes the key from the deduplicator's pending map while holding the deduplicator's lock,
     * and returns the task unchanged whether it succeeded or failed.
     */
    override fun then(task: Task<Any?>): Any? {
        val deduplicator = first as RequestDeduplicator
        val key = second as String
        synchronized(deduplicator) {
            (deduplicator.pendingRequests as CompactMap<Any?, Any?>).remove(key)
            return task
        }
    }
}
