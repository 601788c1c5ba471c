/*
 * Packs up to three captured values with a case number so that one function type can stand in for
 * many different one-argument callbacks. invoke switches on caseIndex, casts the captured values
 * and p1 to the types that case expects, and runs that case's work. A wrong type fails with
 * ClassCastException at the cast, because nothing is checked first. Any caseIndex outside 0 to 14
 * runs the final branch. Cases call each other: case 11 builds a case 12 instance for its
 * contextual step, and case 13 builds one that lands in the final branch to store metrics.
 */
package datastore

import actor.MessageActor
import adapters.ArrayFunctionAdapter
import auth.TokenProvider
import callables.ValueCallable
import callbacks.AliasLookupFunction
import callbacks.ErrorCallback
import channels.MessageQueue
import channels.QueueFailure
import com.welredor.android.EventProperties
import com.welredor.android.EventTrackerImpl
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.event.api.model.ClientInfo
import combiners.StateCombiner
import contextual.ContextualRequest
import enrichment.EnrichmentFilter
import enrichment.EnrichmentMapper
import enrichment.EnrichmentMerger
import enrichment.EnrichmentState
import app.events.EventPropertyEnricher
import entities.MetricContext
import entities.MetricEntry
import errors.UnmatchedStateException
import events.EventSource
import events.TaskAdapter
import flows.ContextQuery
import functions.IndexedFunction
import handlers.UndeliveredHandler
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import items.ItemGroup
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import mappers.ClientMapper
import metrics.MetricPublisher
import network.RequestExecutor
import parallel.ParallelRunner
import playback.PlaybackRunnable
import playback.PlaybackSession
import app.query.QueryStates
import repository.UserRepository
import requests.NamedRequest
import results.ResultCallback
import retrofit2.HttpException
import scheduling.KeyedFunction
import scheduling.SchedulerProvider
import session.FunctionAdapter
import session.MapperAdapter
import session.SessionAction
import session.SessionRetriever
import state.TimerModel
import storage.MetricStore
import storage.StoreAction
import suppliers.RequestSupplier
import sync.SyncManager
import sync.SyncOptions
import sync.SyncRequest
import tasks.MetricTask
import timing.DurationReporter
import timing.RunningTimer
import timing.StoppedTimer
import timing.TimerState
import util.DatabaseRunner
import util.HttpCodes
import util.RxLogging

/** Function object whose behaviour is selected by [caseIndex]; each case runs one captured operation. */
class DispatchFunction(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val caseIndex: Int,
) : (Any?) -> Any? {

    /**
     * Builds a case 6 instance, which passes p1 as the continuation to UserRepository.loadAll.
     */
    constructor(repository: UserRepository, list: List<*>, block: Function2<*, *, *>) : this(repository, list, block, 6)

    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        when (caseIndex) {
            0 -> {
                val onComplete = arg1 as ErrorCallback
                val actor = arg2 as MessageActor
                val onUndelivered = arg3 as UndeliveredHandler

                // A null p1 means completion without an error. The same value goes to the
                // callback, to closeQueue and to every undelivered element.
                val error = p1 as Throwable?
                onComplete.invoke(error)
                val queue = actor.queue as MessageQueue
                queue.closeQueue(false, error)
                // Drains what is still queued after the close. Each remaining element goes to
                // onUndelivered, and the loop ends at the first poll that gives null or a
                // QueueFailure.
                while (true) {
                    var element = queue.pollElement()
                    if (element is QueueFailure) {
                        element = null
                    }
                    if (element == null) {
                        return unit
                    }
                    onUndelivered.invoke(element, error)
                }
            }
            1 -> {
                val session = arg1 as PlaybackSession
                val upc = arg2 as kotlin.jvm.internal.x_2
                val ace = arg3 as ResultCallback

                val error = p1 as Throwable?
                if (error == null) {
                    val handler = session.handler
                    handler.post(
                        PlaybackRunnable(
                            session,
                            upc,
                            ace,
                            1,
                        ),
                    )
                }
                return unit
            }
            2 -> {
                // p1 is cast to a nullable Throwable, so a null argument is accepted in this case.
                return EventTrackerImpl.h(arg1 as EventTrackerImpl, arg2 as String, arg3 as EventProperties?, p1 as Throwable?)
            }
            3 -> {
                val eventTrackUseCase = arg1 as TimerModel
                val eventTrack = arg2 as () -> Any?
                val reporter = arg3 as DurationReporter

                // Nothing is reported when p1 is false, and a non-Boolean p1 fails at this cast.
                if (p1 as Boolean) {
                    val state = eventTrackUseCase as TimerState
                    val elapsed: Long
                    // eventTrackUseCase and state are the same object. A stopped timer reports its
                    // stored total; a running one adds the live span to what it had already
                    // accumulated.
                    if (state is StoppedTimer) {
                        elapsed = (eventTrackUseCase as StoppedTimer).elapsedMillis
                    } else {
                        if (state !is RunningTimer) {
                            throw UnmatchedStateException(false)
                        }
                        // The value from eventTrack is read as a Long in the same unit as
                        // startedAt. For example, now 10000, startedAt 7000 and accumulatedMillis
                        // 1500 give 4500 ms.
                        val now = (eventTrack.invoke() as Number).toLong()
                        val running = eventTrackUseCase as RunningTimer
                        elapsed = now - running.startedAt + running.accumulatedMillis
                    }
                    // The conversion truncates, so 4500 ms becomes 4 seconds and anything under
                    // 1000 ms becomes 0.
                    val seconds = TimeUnit.SECONDS.convert(elapsed, TimeUnit.MILLISECONDS)

                    reporter.invoke(state.label(), seconds)
                }
                return unit
            }
            4 -> {
                val manager = arg1 as SyncManager
                val request = arg2 as SyncRequest
                val options = arg3 as SyncOptions

                // Cases 4 to 6 pass the captured values plus p1, as the continuation, to a static
                // helper and return its result unchanged.
                return SyncManager.execute(manager, request, options, p1 as Continuation<*>)
            }
            5 -> {
                return UserRepository.loadByKey(
                    arg1 as UserRepository,
                    arg2 as String,
                    arg3 as (Any?) -> Any?,
                    p1 as Continuation<*>,
                )
            }
            6 -> {
                return UserRepository.loadAll(
                    arg1 as UserRepository,
                    arg2 as List<*>,
                    arg3 as Function2<*, *, *>,
                    p1 as Continuation<*>,
                )
            }
            7 -> {
                val repository = arg1 as UserRepository
                val key = arg2 as String
                val keys = arg3 as Set<*>

                val cc = p1 as Continuation<*>
                val block = androidx.lifecycle.N_2(repository, key, null, 3)
                // Every key runs with the same block. runAll's result is dropped unless it is
                // COROUTINE_SUSPENDED, which has to be passed up so the caller suspends too;
                // otherwise Unit is returned.
                val handlerScheduler = ParallelRunner.INSTANCE.runAll(keys, block, cc)
                return if (handlerScheduler === COROUTINE_SUSPENDED) handlerScheduler else unit
            }
            8 -> {
                val transitionsEntity = arg1 as QueryStates
                // p1 must be a Pair. Both lists are passed on exactly as they were captured.
                return ItemGroup(transitionsEntity, arg2 as List<*>, arg3 as List<*>, p1 as Pair<*, *>)
            }
            9 -> {
                val sessionRetriever = arg1 as SessionRetriever
                val mToast = arg2 as SchedulerProvider
                val mContextProvider = arg3 as SchedulerProvider

                // p1 pairs an enrichment state with a flag. Both go into the StateCombiner that
                // zipArray applies to the three first values.
                val logAttribute = p1 as Pair<*, *>
                val mImpl = logAttribute.first as EnrichmentState
                val booleanValue = logAttribute.second as Boolean
                // Each source is cut to its first item with firstOrError, which fails with
                // NoSuchElementException if the source completes empty. zipArray then fails if any
                // of its three sources fails.
                val firstOrError = sessionRetriever.stateSource.updates.hide().firstOrError()
                val firstOrError2 = (sessionRetriever.eventSource as EventSource).events.firstOrError()
                val configFirst = sessionRetriever.configSource.configurations.firstOrError()
                val map = io.reactivex.internal.operators.single.f_2(
                    configFirst,
                    FunctionAdapter(IndexedFunction(24), 27),
                    1,
                )
                val combiner = StateCombiner(mImpl, booleanValue, 7)
                // Sources are zipped in order: state, event, then mapped configuration. Emissions
                // move to mToast's scheduler before SessionAction, built with mContextProvider,
                // runs as a side effect on each value.
                return Single.zipArray(
                    ArrayFunctionAdapter(combiner, 28),
                    firstOrError,
                    firstOrError2,
                    map,
                )
                    .toObservable()
                    .distinctUntilChanged()
                    .observeOn(mToast.scheduler)
                    .doOnNext(FunctionAdapter(SessionAction(sessionRetriever, mContextProvider, 3), 28))
            }
            10 -> {
                val settings = arg1 as RequestExecutor
                val tokenApi = arg2 as () -> Any?
                val origin = arg3 as String

                val timeout = p1 as Int
                val result: Maybe<*>
                // Only a negative timeout takes this branch. A timeout of 0 still builds the
                // request, with 0 seconds.
                if (timeout < 0) {
                    result = io.reactivex.internal.operators.maybe.c_2.J
                } else {
                    // The request is built from a ValueCallable over tokenApi together with the
                    // token provider's request for a KeyedFunction holding origin.
                    val callable = ValueCallable(tokenApi, 5)
                    val request = io.reactivex.internal.operators.single.c_2(callable, 0)
                        .c((settings.tokenSource as TokenProvider).request(KeyedFunction(origin, 9)))
                    val seconds = timeout.toLong()
                    // Inside this branch, unit names TimeUnit.SECONDS and shadows the outer Unit
                    // value.
                    val unit = TimeUnit.SECONDS
                    val scheduler: Scheduler = io.reactivex.schedulers.e_2.b
                    io.reactivex.internal.functions.i_2.b(unit, "unit is null")
                    io.reactivex.internal.functions.i_2.b(scheduler, "scheduler is null")
                    // The request, the timeout in whole seconds and the scheduler are handed on
                    // together, and the result is wrapped into the Maybe returned below.
                    val timeoutConfigUseCase = io.reactivex.internal.operators.single.m_2(
                        request,
                        seconds,
                        scheduler,
                    )
                    result = io.reactivex.internal.operators.maybe.b_2(timeoutConfigUseCase, 1)
                }
                return result
            }
            11 -> {
                val properties = arg1 as EventProperties?
                val info = arg2 as ClientInfo
                val eventPropertyEnricher = arg3 as EventPropertyEnricher

                val sdkConfiguration = p1 as SdkConfiguration
                val contextual = sdkConfiguration.J
                // z is 0 only when both flags on sdkConfiguration.J are false; if either flag is
                // set, z is 1.
                val z = if (!contextual.b && !contextual.a) 0 else 1

                val result: Single<*>
                // With no properties and both flags off, no lookups are built. The result is a
                // single map holding info under "client".
                if (properties == null && z == 0) {
                    result = Single.just(mapOf("client" to info))
                } else {
                    val schedulersService = eventPropertyEnricher.service
                    val geoIspSupplier = AliasLookupFunction(schedulersService, 22)
                    val geoIspFilter = EnrichmentFilter(0)
                    val geoIspRequest = NamedRequest(schedulersService, geoIspFilter, geoIspSupplier, "GeoIsp")
                    val geoIspSource = io.reactivex.internal.operators.maybe.b_2(geoIspRequest, 0)
                    val reactiveOptional = io.reactivex.internal.operators.maybe.e_2(geoIspSource)

                    // GeoIsp is always built in this branch. Watson and Contextual are built only
                    // when info.a is non-null; otherwise each gets the same c_2.J value that case
                    // 10 uses.
                    val clientKey = info.a
                    val watsonMaybe: Maybe<*>
                    if (clientKey == null) {
                        watsonMaybe = io.reactivex.internal.operators.maybe.c_2.J
                    } else {
                        val supplier = RequestSupplier(15, schedulersService, info)
                        val filter = IndexedFunction(29)
                        val request = NamedRequest(schedulersService, filter, supplier, "Watson")
                        val source = io.reactivex.internal.operators.maybe.b_2(request, 0)
                        watsonMaybe = io.reactivex.internal.operators.maybe.e_2(source)
                    }

                    val contextualMaybe: Maybe<*>
                    if (clientKey == null) {
                        contextualMaybe = io.reactivex.internal.operators.maybe.c_2.J
                    } else {
                        val supplier = ContextualRequest(schedulersService, info, properties, 4)
                        val filter = EnrichmentFilter(1)
                        val request = NamedRequest(schedulersService, filter, supplier, "Contextual")
                        val source = io.reactivex.internal.operators.maybe.b_2(request, 0)
                        contextualMaybe = io.reactivex.internal.operators.maybe.e_2(source)
                    }

                    // properties may still be null here when z is 1, and it is wrapped as-is in a
                    // ValueCallable.
                    val propertiesSource = io.reactivex.internal.operators.maybe.j_2(ValueCallable(properties, 6))
                    // The steps chain in order: merge the properties source with the GeoIsp and
                    // Watson sources, pass that through q_2 with an empty LinkedHashMap single,
                    // apply the case 12 contextual step, and finish with ClientMapper over info.
                    val merger = EnrichmentMerger(eventPropertyEnricher, reactiveOptional, watsonMaybe, 0)
                    val maybeSource = io.reactivex.internal.operators.maybe.e_2(
                        propertiesSource,
                        MapperAdapter(merger, 17),
                        1,
                    )

                    val onErrorResume = io.reactivex.internal.operators.maybe.q_2(
                        0,
                        maybeSource,
                        Single.just(LinkedHashMap<Any?, Any?>()),
                    )

                    // sdkConfiguration is captured so that case 12 can read J.b, and
                    // contextualMaybe becomes that case's arg2.
                    val contextualStep = DispatchFunction(eventPropertyEnricher, contextualMaybe, sdkConfiguration, 12)
                    val merged = io.reactivex.internal.operators.single.f_2(
                        onErrorResume,
                        MapperAdapter(contextualStep, 24),
                        0,
                    )

                    val clientStep = ClientMapper(info, 11)
                    result = io.reactivex.internal.operators.single.f_2(
                        merged,
                        MapperAdapter(clientStep, 25),
                        1,
                    )
                }
                return result
            }
            12 -> {
                val clientIp = arg2 as Maybe<*>
                val token = arg3 as SdkConfiguration

                // p1 is the map from the previous step. It both seeds EnrichmentMapper and becomes
                // the Single given to q_2 as its second source, the same shape case 11 uses with
                // an empty map.
                val debugMap = p1 as Map<*, *>
                val debug = token.J.b

                val mapper = EnrichmentMapper(debugMap, debug)
                val map2 = io.reactivex.internal.operators.maybe.e_2(clientIp, MapperAdapter(mapper, 26), 2)

                val fallback = Single.just(debugMap)
                return io.reactivex.internal.operators.maybe.q_2(0, map2, fallback)
            }
            13 -> {
                val debugInfo = arg1 as MetricPublisher
                val requestValue = arg2 as MetricContext
                val resultList = arg3 as List<*>

                val it = p1 as Throwable
                // Only an HttpException whose code HttpCodes.isHandledStatus accepts leads to a
                // write. Any other Throwable is ignored and Unit is returned.
                if (it is HttpException && HttpCodes.isHandledStatus(it.code())) {
                    val store = debugInfo.store
                    DatabaseRunner.run(
                        store.database,
                        false,
                        true,
                        DispatchFunction(store, requestValue, resultList, 15),
                    )
                }
                return unit
            }
            14 -> {
                val sdkConfiguration = arg1 as SdkConfiguration
                val debugInfo = arg2 as MetricPublisher
                val clientInfo = arg3 as MetricContext

                val list = p1 as List<*>
                val batches = Wg.o_2.f0(sdkConfiguration.n, list)
                val bufferSize = Flowable.bufferSize()
                // Errors from the batched flowable are logged to debugInfo.errorReporter with this
                // message before a TaskAdapter wrapping a MetricTask for debugInfo and clientInfo
                // is applied.
                val flowable = RxLogging.logErrors(
                    io.reactivex.internal.operators.flowable.o_2(batches, 1),
                    debugInfo.errorReporter,
                    "Attempting to publish metrics",
                )
                val task = MetricTask(10, debugInfo, clientInfo)
                return flowable.d(TaskAdapter(task, 8))
            }
            else -> {
                // Stores the given metrics and, if the context has no row yet, stores the context too.
                val store = arg1 as MetricStore
                val clientInfo = arg2 as MetricContext
                val resultList = arg3 as List<MetricEntry>

                // MetricTask receives an array copy rather than the list. The unchecked cast to
                // List<MetricEntry> means a wrong element type shows up only when the entries are
                // read.
                val entries = resultList.toTypedArray()
                val copy = Arrays.copyOf(entries, entries.size)

                val database = store.database
                DatabaseRunner.run(database, false, true, MetricTask(11, store, copy))

                val contextId = clientInfo.id
                // Metrics are written before the context is checked. A count of 0 for the context
                // id stores the context through StoreAction; any other count leaves it alone. This
                // query passes true, false to DatabaseRunner, while both writes pass false, true.
                if ((DatabaseRunner.run(database, true, false, ContextQuery(contextId, 3)) as Int) == 0) {
                    DatabaseRunner.run(database, false, true, StoreAction(store, clientInfo, 1))
                }
                return unit
            }
        }
    }
}
