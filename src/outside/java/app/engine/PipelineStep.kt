/*
 * Holds each stage of the engine sync pipeline as one numbered branch, returning either an Rx
 * source or Unit for side effects. Kind 0 assembles the whole stream and reaches the other
 * branches by wrapping new PipelineSteps in FunctionAdapter. Within that stream, kinds 1 and 2
 * start from one-second timers, kinds 3 and 4 write debug logs, kind 9 runs through the SyncEngine
 * transformer and kind 5 performs the final engine update. Kinds 7 and 8 and the fallback branch
 * gather script, events, segments and lookalike data into Singles, while kinds 6 and 10 push or
 * store query state pairs.
 */
package app.engine

import app.rx.SwitchingCallbackAdapter
import arrow.core.Tuple4
import com.welredor.android.engine.model.LookalikeData
import combine.TupleCombiner
import app.dispatch.ActionDispatcher
import common.DaoSingles
import app.dispatch.DataMapper
import consent.sync.ConsentMapper
import consent.sync.EngineController
import consumers.ConsumerAdapter
import dao.UserEventsQuery
import errorlogging.LogErrorFunction
import eventstore.EventRepositoryImpl
import functions.DispatchFunction
import identity.AliasMapper
import app.events.FunctionWrapper
import app.events.UserIdAndSessionId
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.internal.fuseable.FuseToObservable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import logs.LogHelpers
import lookalike.LookalikeRepository
import messages.EngineMessages
import predicates.PredicateLambda
import app.query.QueryStates
import reactive.RxLogging
import sessionids.SessionIdHolder
import sessions.EventTrackerStep
import app.thirdparty.SessionMatchFilter
import app.ui2.SwitchLambda
import app.background2.TaskCallable
import zip.Zip4Adapter
import java.util.concurrent.TimeUnit

// One step of the engine synchronisation pipeline; [kind] selects which step runs.
class PipelineStep(
    @JvmField val receiver: SyncEngine,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    /**
     * Each branch casts o without checking it first, so a wrong shape throws ClassCastException.
     * Because of erasure, the generic types inside Pair, Triple and Tuple4 are not checked at the
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        val syncEngine = receiver
        return when (kind) {
            // Items of the merged stream go through compose to kind 9, which casts each one to
            // EngineController. Its results reach kind 5, which expects a Tuple4. An item of any
            // other type at either point makes the stream fail.
            0 -> {
                val aliasPublisher = syncEngine.aliasPublisher
                val aliases = io.reactivex.internal.operators.flowable.j_2(aliasPublisher.aliasStore.observeAliases())
                val filtered = io.reactivex.internal.operators.flowable.r_2(aliases, PredicateLambda(23), 0)
                val logger = aliasPublisher.logger
                val onError = ConsumerAdapter(LogErrorFunction(logger, 0), 18)
                // The publish attempt is logged with the alias publisher's own logger, the same
                // logger that LogErrorFunction receives.
                val logged = RxLogging.withLogMessage(
                    io.reactivex.internal.operators.flowable.m_2(filtered, io.reactivex.internal.functions.i_2.d, onError),
                    logger,
                    "Attempting to publish aliases",
                )
                val mapped = io.reactivex.internal.operators.flowable.d_2(logged, FunctionWrapper(AliasMapper(14), 17), 1)
                val publishAliases = mapped.d(FunctionWrapper(SwitchLambda(aliasPublisher, 21), 18))
                // RxJava's FuseToObservable lets a source hand out an Observable view directly.
                // Other sources are converted instead, so every input to the merge is an
                // Observable.
                val aliasUpdates = if (publishAliases is FuseToObservable<*>) {
                    publishAliases.fuseToObservable()
                } else {
                    io.reactivex.internal.operators.completable.n_2(publishAliases, 0)
                }
                // The engine branch and the state branch each start from their own one-second
                // Single.timer.
                val unit = TimeUnit.SECONDS
                val engineReady = io.reactivex.internal.operators.single.f_2(
                    Single.timer(1L, unit),
                    FunctionAdapter(PipelineStep(syncEngine, 1), 7),
                    0,
                ).toObservable()
                val stateSync = io.reactivex.internal.operators.completable.d_2(
                    3,
                    Single.timer(1L, unit),
                    FunctionAdapter(PipelineStep(syncEngine, 2), 8),
                )
                // Observable.merge interleaves the three inputs. The two debug logs surround the
                // compose call, which hands each item to the SyncEngine transformer in
                // FunctionAdapter.
                Observable.merge(
                    aliasUpdates,
                    engineReady,
                    if ((stateSync as Any) is FuseToObservable<*>) {
                        (stateSync as FuseToObservable<*>).fuseToObservable()
                    } else {
                        io.reactivex.internal.operators.completable.n_2(stateSync, 0)
                    },
                )
                    .doOnNext(FunctionAdapter(PipelineStep(syncEngine, 3), 9))
                    .compose(FunctionAdapter(syncEngine, 13))
                    .doOnNext(FunctionAdapter(PipelineStep(syncEngine, 4), 10))
                    .flatMapCompletable(FunctionAdapter(PipelineStep(syncEngine, 5), 11) as Function<Any?, CompletableSource>)
            }
            // Reads syncEngine.engine when this branch runs, not when the step is built.
            1 -> Single.just(syncEngine.engine)
            // Emits no items of its own. distinctUntilChanged drops consecutive equal mapped pairs
            // of events and session ids, and switchMap drops the tracker step for the previous
            // value once a new one arrives. ignoreElements then leaves only completion or error.
            2 -> {
                val tracker = syncEngine.sessionEventTracker
                val events = io.reactivex.internal.operators.completable.n_2(tracker.eventStore.observe(), 5)
                // The cast ties this branch to SessionIdHolder, so any other sessionIdSource
                // implementation throws.
                val sessionIds = (tracker.sessionIdSource as SessionIdHolder).sessionIds
                Observables.combineLatest(events, sessionIds)
                    .map(SwitchingCallbackAdapter(DataMapper(17), 25))
                    .distinctUntilChanged()
                    .map(SwitchingCallbackAdapter(DataMapper(18), 26))
                    .switchMap(SwitchingCallbackAdapter(EventTrackerStep(tracker, 0), 27))
                    .doOnNext(SwitchingCallbackAdapter(EventTrackerStep(tracker, 1), 28))
                    .ignoreElements()
            }
            3 -> {
                LogHelpers.debug(syncEngine.debugLogger, EngineMessages(7))
                Unit
            }
            4 -> {
                LogHelpers.debug(syncEngine.debugLogger, EngineMessages(6))
                Unit
            }
            // The tuple is read as engine, properties, lookalike data and segment pair.
            // TaskCallable receives these four parts together with the SyncEngine.
            // ActionDispatcher is attached with the same engine, and the result is built with
            // syncEngine.engineScheduler.
            5 -> {
                val (engine, properties, lookalikeData, segments) =
                    o as Tuple4<EngineController, Map<String, Any?>, LookalikeData, Pair<String, Set<String>>>
                val update = io.reactivex.internal.operators.completable.b_2(
                    TaskCallable(syncEngine, engine, properties, lookalikeData, segments, 1),
                    1,
                )
                val onComplete = ActionDispatcher(21, engine, syncEngine)
                val emptyAction = io.reactivex.internal.functions.i_2.c
                val tracked = io.reactivex.internal.operators.completable.j_2(
                    update,
                    io.reactivex.internal.functions.i_2.d,
                    emptyAction,
                    emptyAction,
                    onComplete,
                )
                val scheduler = syncEngine.engineScheduler
                io.reactivex.internal.functions.i_2.b(scheduler, "scheduler is null")
                io.reactivex.internal.operators.completable.d_2(0, tracked, scheduler)
            }
            6 -> {
                // Unlike kind 10, this branch stores nothing; the pair only reaches the
                // subscribers of stateUpdates.
                syncEngine.stateUpdates.onNext(o as Pair<String, QueryStates>)
                Unit
            }
            // Combines the script with four values: the user's stored events (through the fallback
            // branch), the first cached events, the first lookalike data and the first mapped
            // configuration. Single.zipArray succeeds only when all four succeed, and firstOrError
            // fails any source that completes without a value.
            7 -> {
                val script = o as String
                val userEvents = io.reactivex.internal.operators.single.f_2(
                    syncEngine.sessionIdProvider.userIdAndSessionId.firstOrError(),
                    FunctionAdapter(PipelineStep(syncEngine, 11), 25),
                    0,
                )
                val cachedEvents = syncEngine.sessionEventTracker.cachedEvents.hide().firstOrError()
                // The cast ties this branch to LookalikeRepository.
                val lookalikes = (syncEngine.lookalikeProvider as LookalikeRepository).lookalikeData.firstOrError()
                val configured = syncEngine.configProvider.configuration
                    .map(FunctionAdapter(DispatchFunction(23), 26))
                    .firstOrError()
                Single.zipArray(
                    Zip4Adapter(ScriptStateCombiner(script, 0)),
                    userEvents,
                    cachedEvents,
                    lookalikes,
                    configured,
                )
            }
            // Waits for the first user segments, then joins them with the query states and both
            // event lists through TupleCombiner, which FunctionAdapter kind 4 reaches.
            8 -> {
                val (queryStates, cachedEvents, externalEvents) = o as Triple<QueryStates, List<*>, List<*>>
                val segments = syncEngine.segmentStore.userSegments.hide().firstOrError()
                io.reactivex.internal.operators.single.f_2(
                    segments,
                    FunctionAdapter(TupleCombiner(queryStates, cachedEvents, externalEvents, 8), 4),
                    1,
                )
            }
            // Receives each EngineController from the SyncEngine transformer. For the first user
            // and session pair, it runs InitialisationFunction and then ConsentMapper, both
            // holding this engine, through FunctionAdapter kinds 23 and 24.
            9 -> {
                val engine = o as EngineController
                val userIds = syncEngine.sessionIdProvider.userIdAndSessionId.firstOrError()
                val initialised = io.reactivex.internal.operators.single.f_2(
                    userIds,
                    FunctionAdapter(InitialisationFunction(syncEngine, engine, 2), 23),
                    0,
                )
                val scheduler = Schedulers.c
                io.reactivex.internal.functions.i_2.b(scheduler, "scheduler is null")
                val scheduled = io.reactivex.internal.operators.single.j_2(initialised, scheduler, 0)
                io.reactivex.internal.operators.single.f_2(scheduled, FunctionAdapter(ConsentMapper(engine, 2), 24), 1)
            }
            10 -> {
                val state = o as Pair<String, QueryStates>
                // The pair is stored before the notification, so anything that reads
                // stateRepository in response to notifyStateChanged finds the new pair.
                syncEngine.stateRepository.store(state)
                syncEngine.notifyStateChanged()
                Unit
            }
            else -> {
                // Reached by kind 11 from kind 7 and by any other unlisted kind. It loads the
                // user's events from the DAO behind EventRepositoryImpl, which this cast requires,
                // maps them with DispatchFunction, and then passes them to SessionMatchFilter with
                // the current ids.
                val userIdAndSessionId = o as UserIdAndSessionId
                val eventRepository = syncEngine.eventRepository
                val userId = userIdAndSessionId.userId
                val userEvents = DaoSingles.query(
                    (eventRepository as EventRepositoryImpl).dao,
                    UserEventsQuery(userId, 7),
                )
                val mapped = io.reactivex.internal.operators.single.f_2(userEvents, FunctionAdapter(DispatchFunction(20), 0), 1)
                io.reactivex.internal.operators.single.f_2(
                    mapped,
                    FunctionAdapter(SessionMatchFilter(userIdAndSessionId, 1), 1),
                    1,
                )
            }
        }
    }
}
