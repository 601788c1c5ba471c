/*
 * Runs a set of coroutine bodies as top-level suspend functions, each taking everything it needs
 * as parameters and keeping no state of its own between calls. Shared state lives in the objects
 * passed in: the recomposer's lock and running set, the dispatch function's entries map, and
 * global snapshot observers. Several functions depend on an order of steps, such as claiming a
 * slot under a lock before work starts and releasing it in a finally block. Others use atomic
 * compare-and-set or chained Deferreds so that concurrent callers do not interfere.
 */
package app.airship.flutter

import ads.payload.DispatchFunction
import ads.payload.DispatchOptions
import ads.payload.InputState
import ads.request.DispatchRequest
import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import app.bridge.DispatchTask
import app.bridge.PersistedStateSyncer
import app.dispatch.CoroutineTask as DispatchCoroutineTask
import app.fetch.FetchBlock
import app.fetch.FetchClient
import app.fetch.FetchOptions
import app.janus.callbacks.Emitter
import app.messagecenter.ConfigEntry
import app.messagecenter.MessageCenterSettings
import callbacks.ApplyObserverCallback
import chain.EndOfChain
import com.airship.flutter.FlutterAutopilot
import com.welredor.android.state.PersistedState
import consent.sync.EngineController
import datastore.SuspendTask
import edits.PreferencesEdit
import engine.EngineHost
import evaluation.EvaluationRequest
import evaluation.EvaluationResult
import evaluation.IdentityProvider
import flow.operators.FlowStep
import flows.ConfigFlow
import gesture.GestureLoop
import handles.ObserverDisposer
import interaction.InteractionEmitter
import java.nio.charset.Charset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.KSerializer
import metrics.DeltaMetrics
import ordered.Links
import ordered.OrderedSet
import pointer.PointerScope
import recompose.FrameClock
import recompose.RecomposeInfo
import recompose.RecomposeLoop
import recompose.RecomposeState
import recompose.RunnerBody
import remote.RemoteEvaluator
import serialization.FlowConverter
import snapshot.SnapshotGlobals

// Each suspend lambda that was merged into one class is written as its own
// suspend function; the captured values become parameters.

suspend fun CoroutineScope.runPointerInput(
    pointer: PointerScope,
    interactions: InteractionEmitter,
    state: InputState,
    callback: InputCallback
) {
    // The block is given this scope along with the emitter, state and callback, and this function
    // returns only when awaitEach returns.
    GestureLoop.awaitEach(pointer, InputBlock(this, interactions, state, callback, null))
}

suspend fun FlowCollector<Any?>.runPersistedSync(
    syncer: PersistedStateSyncer,
    engine: EngineController,
    host: EngineHost,
    state: PersistedState
) {
    // The tracker gets a DispatchTask built from engine, host and state, plus the delta
    // calculator; its result is emitted once, so each call adds exactly one value to the flow.
    val metric = syncer.metricTracker.invoke(
        DispatchTask(engine, host, state, 0),
        DeltaMetrics.Companion::calculateDelta
    )
    emit(metric)
}

suspend fun CoroutineScope.runCollectAll(
    ids: List<String>,
    client: FetchClient,
    options: FetchOptions,
    contact: String
): List<Any?> {
    // Duplicate ids are dropped first, so ["a","b","a"] starts two fetches, and the results follow
    // first-occurrence order (a, b) because toSet keeps insertion order.
    val distinctIds = ids.toSet()
    val list = ArrayList<Deferred<Any?>>(distinctIds.size)
    for (id in distinctIds) {
        // Every fetch is started before any is awaited, so they run at the same time; awaitAll
        // fails as soon as one fetch fails.
        list.add(async(block = FetchBlock(client, id, options, contact, null)))
    }
    return list.awaitAll()
}

suspend fun runFlowLoop(
    startingData: Any?,
    migrations: List<DataMigration<Any?>>,
    cleanUps: ArrayList<Any?>
): Any? {
    // Migrations run in list order, each seeing the data the previous one returned; e.g. with
    // three migrations where only the second applies, the result is second.migrate(startingData)
    // and cleanUps gains one entry.
    var data = startingData
    val iterator = migrations.iterator()
    while (iterator.hasNext()) {
        val migration = iterator.next()
        if (migration.shouldMigrate(data)) {
            cleanUps.add(SuspendTask(1, null))
            data = migration.migrate(data)
        }
    }
    return data
}

suspend fun CoroutineScope.runRecomposer(recomposer: RecomposeLoop, body: RunnerBody, clock: FrameClock) {
    // This job is recorded as the runner and compared again in the finally block.
    val callingJob = this.coroutineContext.job
    // All checks and the claim happen under one lock, so two callers cannot both become the
    // runner; a stored close cause is rethrown before the state checks.
    synchronized(recomposer.stateLock) {
        val cause = recomposer.closeCause
        if (cause != null) {
            throw cause
        }
        if (recomposer.state.value.compareTo(RecomposeState.ShuttingDown) <= 0) {
            throw IllegalStateException("Recomposer shut down")
        }
        if (recomposer.runnerJob != null) {
            throw IllegalStateException("Recomposer already running")
        }
        recomposer.runnerJob = callingJob
        recomposer.deriveState()
    }
    val applyObserver = ApplyObserverCallback(recomposer, 7)
    // The global snapshot is advanced before the observer is added; the observer list is swapped
    // for a new list under the lock rather than changed in place.
    SnapshotGlobals.advance(SnapshotGlobals.globalSnapshot)
    synchronized(SnapshotGlobals.lock) {
        SnapshotGlobals.applyObservers = SnapshotGlobals.applyObservers + applyObserver
    }
    val handle = ObserverDisposer(applyObserver, 2)
    // Appends this recomposer's info to the shared ordered set of running ones.
    val running = RecomposeLoop.runningInstances
    val info = recomposer.info
    // The set is immutable, so it is rebuilt and swapped with compareAndSet, retrying if another
    // thread changed it. If info is already present, updated stays the same object and the loop
    // ends without a write. For an empty set, info becomes first and last. Otherwise the old last
    // element's next link points to info.
    while (true) {
        val value = running.value
        var updated = value as OrderedSet
        val links = updated.links
        if (!links.containsKey(info)) {
            if (updated.isEmpty()) {
                updated = OrderedSet(info, info, links.put(info, Links(EndOfChain, EndOfChain)))
            } else {
                val last = updated.lastElement
                val lastLinks = links[last]!! as Links
                updated = OrderedSet(
                    updated.firstElement,
                    info,
                    links.put(last, Links(lastLinks.previous, info)).put(info, Links(last, EndOfChain))
                )
            }
        }
        if (value === updated || running.compareAndSet(value, updated)) {
            break
        }
    }
    try {
        // Only the list is copied under the lock; invalidateAll runs after the lock is released.
        val compositions = synchronized(recomposer.stateLock) {
            recomposer.knownCompositions()
        }
        for (i in 0 until compositions.size) {
            compositions[i].invalidateAll()
        }
        // coroutineScope returns only when the runner body and all its children finish, and the
        // finally block runs on completion, failure or cancellation.
        coroutineScope(RunnerScopeBlock(body, clock, null, 22))
    } finally {
        handle.dispose()
        synchronized(recomposer.stateLock) {
            // The slot is cleared only if it still holds this job, so another runner's claim is
            // not erased.
            if (recomposer.runnerJob === callingJob) {
                recomposer.runnerJob = null
            }
            recomposer.deriveState()
        }
        RecomposeInfo.removeRunning(recomposer.info)
    }
}

suspend fun runSharedLoad(
    identity: IdentityProvider,
    evaluator: RemoteEvaluator,
    request: EvaluationRequest
): EvaluationResult {
    // The ids are read once and used for both the evaluation and the cache key.
    val contactId = identity.contactIdentity().contactId
    val channelId = identity.channelId()
    val result = evaluator.evaluate(request, contactId, channelId)
    val cacheSpec = request.cacheSpec
    if (cacheSpec != null) {
        // Null parts are dropped, so a null contactId, channelId "c1" and id "x" give
        // "StickyHash:c1:x"; nothing is cached when the request has no cacheSpec.
        val key = listOfNotNull("StickyHash", contactId, channelId, cacheSpec.id).joinToString(":")
        evaluator.cache.store(result, key, cacheSpec.expiry)
    }
    return result
}

suspend fun runWhileStarted(
    lifecycle: Lifecycle,
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
) {
    // A destroyed lifecycle never starts the block.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        return
    }
    // The launched job is kept here so the finally block can cancel it.
    val launchedJob = Ref.ObjectRef<Job?>()
    var observer: LifecycleObserver? = null
    try {
        // Stays suspended until the continuation given to the observer is resumed or the caller is
        // cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->
            val startEvent = Lifecycle.Event.ON_START
            val startedEvent = androidx.lifecycle.m_2.a(Lifecycle.State.STARTED)
            val mutex = Mutex()
            val newObserver = androidx.lifecycle.M_2(
                startEvent, launchedJob, scope, startedEvent, continuation, mutex, block
            )
            observer = newObserver
            lifecycle.addObserver(newObserver)
        }
    } finally {
        // Whatever way the wait ends, the launched job is cancelled before the observer is
        // detached.
        launchedJob.element?.cancel(null)
        observer?.let { lifecycle.removeObserver(it) }
    }
}

@Suppress("UNCHECKED_CAST")
suspend fun io.ktor.utils.io.s.runSwitch(
    converter: FlowConverter,
    value: Any?,
    serializer: KSerializer<*>,
    charset: Charset
) {
    // Both casts are unchecked; a value that is not a Flow throws ClassCastException here.
    val flow = value as Flow<*>
    converter.writeFlow(flow, serializer as KSerializer<Any?>, charset, this)
}

suspend fun FlowCollector<Any?>.runFlowEmit(initial: Any?, upstream: Flow<Any?>, transform: Emitter) {
    // initial is stored as the previous value and emitted before upstream is collected, so
    // collectors always see it first.
    val previous = Ref.ObjectRef<Any?>()
    previous.element = initial
    emit(initial)
    upstream.collect(FlowStep(transform, previous, this, 8))
}

suspend fun CoroutineScope.runDispatchFunction(
    function: DispatchFunction,
    switchId: String,
    request: DispatchRequest,
    options: DispatchOptions
): Any? {
    val states = function.entries
    // The previous Deferred for this id is read before the new job replaces it. Two calls with "a"
    // therefore run in order: the second awaits the first, and if the first failed, await rethrows
    // that failure in the second.
    val entry = states[switchId]
    // Each job waits for the previous dispatch with the same switchId, so dispatches per id run
    // one after another.
    val job = async(function.dispatchContext) {
        if (entry != null) {
            entry.await()
        }
        (DispatchCoroutineTask(function, request, options, switchId, null, 17)
            as suspend CoroutineScope.() -> Any?).invoke(this)
    }
    states[switchId] = job
    return job.await()
}

@Suppress("UNCHECKED_CAST")
suspend fun runAutopilotConfig(
    autopilot: FlutterAutopilot,
    context: Context,
    writer: MessageCenterSettings
): Unit? {
    // Returns null without editing or writing anything when the store holds no config. Otherwise
    // the store edit finishes before the entry is written, and Unit signals the copy took place.
    val dataStore = autopilot.P.getValue(context, FlutterAutopilot.Q[0]) as DataStore<Preferences>
    val config = ConfigFlow(dataStore.data, 7).first() ?: return null
    val store = autopilot.P.getValue(context, FlutterAutopilot.Q[0]) as DataStore<Preferences>
    store.edit(PreferencesEdit(2, null, 13))
    writer.put(
        "AIRSHIP_CONFIG",
        ConfigEntry(config, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null)
    )
    return Unit
}
