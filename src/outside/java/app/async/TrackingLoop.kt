/*
 * Builds and merges the reactive and coroutine work that drives event tracking: engine start-up,
 * event publishing and purging, script and lookalike refresh, session and metric tracking, usage
 * publishing and recording, and alias expiry. The class gets every collaborator through its
 * constructor and subscribes to processed events as soon as it is constructed. runLoop launches
 * one coroutine in the loop's own scope, builds each pipeline from the collaborators' DAOs, config
 * streams and step objects, and returns a single completable wrapping their merge. Four of the
 * pipelines pass through withShutdownLog, which ties each to a stop message and the loop instance.
 */
package app.async

import app.metrics.SwitchAction
import adapters.ReactiveAdapter
import alias.AliasExpiryHandler
import alias.AliasStep
import app.identity.UserIdStorage
import callbacks.SessionCallback
import clientcontext.ClientContextProvider
import clientcontext.ClientContextRecorder
import clm.NoOpClmProvider
import combiners.PairCombiner
import com.welredor.android.EventTrackerImpl
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.metrics.MetricTracker
import com.squareup.moshi.Moshi
import common.FlowableQueries
import common.TaggedFunction
import common.UsageMapper
import config.ConfigProvider
import config.ConfigProviderImpl
import coroutines.CoroutineHelpers
import coroutines.DispatcherPool
import coroutines.ScopeProvider
import coroutines.SupervisedJob
import dao.EventDaoImpl
import debug.BeaconScanner
import engine.Engine
import engine.EngineFunction
import engine.EngineStep
import engine.ScriptProvider
import engine.ScriptStep
import errors.ErrorPublisher
import events.ContextualInformationProvider
import events.EventAggregator
import events.EventFunction
import events.EventMapper
import app.events.EventPublisher
import events.EventPurger
import events.EventQuery
import events.FlowCallback
import events.ProcessedEventCallback
import app.events.ProcessedEventHandler
import events.PublishStep
import events.SessionIdProvider
import events.SessionStep
import handlers.PurgeHandler
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import logging.EngineLogger
import lookalike.LookalikeProvider
import lookalike.LookalikeStep
import lookalike.ReactiveFunction
import mappers.ValueMapper
import metric.MetricCombiner
import metric.MetricMapper
import metric.MetricPublisher
import metric.MetricPublisherStep
import metric.MetricTrackerStep
import network.NetworkErrorHandler
import reporting.ErrorReporter
import app.state.CounterIterable
import app.state.PreferencesRepository
import retrofit2.Retrofit
import app.engine.ScriptFunction
import segments.ActivationSegmentsMapper
import app.billing.CoroutineStep
import tpd.TpdFunction
import tpd.TpdPublisherStep
import tpd.TpdUsagePublisher
import tpd.TpdUsageRecorder
import util.CompletableMerger
import util.CoroutineContexts
import util.FlowConverter
import util.ObservableCombiner
import app.util2.UrlParams

/**
 * processedEventHandler is the only constructor parameter that is not kept as a property, so it is
 * reachable only from the init block.
 */
class TrackingLoop(
    val apiRetrofit: Retrofit,
    val moshi: Moshi,
    val configProvider: ConfigProvider,
    val repository: PreferencesRepository,
    val database: WelredorDb,
    val logger: EngineLogger,
    val networkErrorHandler: NetworkErrorHandler,
    val clientContextProvider: ClientContextProvider,
    val clientContextRecorder: ClientContextRecorder,
    val debugActionRecorder: BeaconScanner,
    val sdkScope: ScopeProvider,
    val noOpClmProvider: NoOpClmProvider,
    val tpdUsageRecorder: TpdUsageRecorder,
    val tpdUsagePublisher: TpdUsagePublisher,
    val sessionIdProvider: SessionIdProvider,
    val metricTracker: MetricTracker,
    processedEventHandler: ProcessedEventHandler,
    val engine: Engine,
    val errorReporter: ErrorReporter,
    val eventTrackerImpl: EventTrackerImpl,
    val eventPublisher: EventPublisher,
    val metricPublisher: MetricPublisher,
    val aliasExpiryHandler: AliasExpiryHandler,
    val eventPurger: EventPurger,
    val scriptProvider: ScriptProvider,
    val lookalikeProvider: LookalikeProvider,
    val errorPublisher: ErrorPublisher,
    val userIdStorage: UserIdStorage,
    val eventAggregator: EventAggregator,
    val contextualInformationProvider: ContextualInformationProvider,
    val activationSegmentsMapper: ActivationSegmentsMapper
) {

    /**
     * Each stage field wraps an AliasFilter holding this loop and a stage index from 0 to 11.
     * Kotlin runs property initializers in declaration order, so stages 3 and 6 to 10 are created
     * before scope, and the rest after it.
     */
    val deferredStage3 = UrlParams.deferred(AliasFilter(this, 3))
    val deferredStage6 = UrlParams.deferred(AliasFilter(this, 6))
    val deferredStage7 = UrlParams.deferred(AliasFilter(this, 7))
    val deferredStage8 = UrlParams.deferred(AliasFilter(this, 8))
    val deferredStage9 = UrlParams.deferred(AliasFilter(this, 9))
    val deferredStage10 = UrlParams.deferred(AliasFilter(this, 10))

    // Own dispatcher, supervised as a child of the job in the SDK scope's context
    val scope = CoroutineHelpers.scopeOf(
        CoroutineContexts.plus(
            DispatcherPool.background,
            SupervisedJob(
                CoroutineHelpers.parentJob(
                    sdkScope.context()
                )
            )
        )
    )

    /**
     * Stages 11, 0, 1, 2, 4 and 5 are created after scope, continuing in declaration order.
     */
    val deferredStage11 = UrlParams.deferred(AliasFilter(this, 11))

    val deferredStage0 = UrlParams.deferred(AliasFilter(this, 0))

    val deferredStage1 = UrlParams.deferred(AliasFilter(this, 1))

    val deferredStage2 = UrlParams.deferred(AliasFilter(this, 2))

    val deferredStage4 = UrlParams.deferred(AliasFilter(this, 4))

    val deferredStage5 = UrlParams.deferred(AliasFilter(this, 5))

    init {
        // This subscription is made once per instance, at construction, and does not depend on
        // runLoop being called.
        processedEventHandler.processedEvents.subscribe(
            EventFunction(ProcessedEventCallback(processedEventHandler, 0), 22),
            EventFunction(ProcessedEventCallback(processedEventHandler, 1), 23)
        )
    }

    /**
     * Each call builds a new set of pipelines and a new publishedIds set, so two calls do not
     * share publishing state.
     */
    fun runLoop(): io.reactivex.internal.operators.completable.j_2 {
        // The coroutine goes into scope, so it uses the background dispatcher and is a supervised
        // child of the SDK scope's job.
        CoroutineHelpers.launch(scope, null, CoroutineStep(this, null, 6), 3)
        val scheduler = Schedulers.c
        // The timer emits once after one second, and only then does flatMapCompletable start the
        // engine step, so engine work begins one second after subscription.
        val engineFlow =
            Observable.timer(1L, TimeUnit.SECONDS).flatMapCompletable(
                EngineFunction(
                    EngineStep(engine, 0),
                    6
                )
            )
                .g(scheduler)
        val trackingFlow = eventTrackerImpl.tracking()
        // This set is handed to the publish step below, and it persists across every emission of
        // that pipeline within this call.
        val publishedIds = LinkedHashSet<Any>()
        // Each emission is a query result over the "events" table.
        val eventChanges = FlowableQueries.createFlowable(
            (eventPublisher.eventDao as EventDaoImpl).database,
            false,
            arrayOf("events"),
            EventQuery(10)
        )
        // LATEST keeps only the newest config when the downstream is slower than config emissions.
        val strategy = BackpressureStrategy.LATEST
        // The cast means runLoop throws ClassCastException before any stream is built if this
        // config provider is not a ConfigProviderImpl. The same holds for every other
        // ConfigProviderImpl and EventDaoImpl cast below.
        val publisherConfigs = (eventPublisher.configProvider as ConfigProviderImpl).configs.toFlowable(strategy)
        val publisherInputs = io.reactivex.internal.operators.flowable.j_2(eventChanges, publisherConfigs)
        val distinctInputs = io.reactivex.internal.operators.flowable.j_2(publisherInputs)
        val filteredInputs = io.reactivex.internal.operators.flowable.d_2(
            distinctInputs,
            EventFunction(EventMapper(17), 13),
            0
        )
        val mappedInputs = io.reactivex.internal.operators.flowable.r_2(
            filteredInputs,
            EventFunction(EventMapper(18), 16),
            0
        )
        // Each mapped combination of events and config reaches the publish step together with the
        // shared publishedIds set.
        val eventPublisherFlow = mappedInputs.d(EventFunction(PublishStep(eventPublisher, publishedIds, 2), 17))
        // Each events emission is mapped and handed to the purge handler. ignoreElements then
        // drops the values, so only completion or an error reaches the merge.
        val sessionMonitorFlow =
            FlowConverter.toObservable(eventPurger.eventDao.eventsFlow()).map(
                EventFunction(
                    EventMapper(19),
                    19
                )
            )
                .doOnNext(EventFunction(PurgeHandler(eventPurger, 15), 20))
                .subscribeOn(scheduler)
                .ignoreElements()
        // The cached script is transformed by script step 4 before being turned into the first
        // part of configFlow.
        val cachedScript = io.reactivex.internal.operators.maybe.b_2(scriptProvider.cachedScript(), 1)
        val cachedScripts = io.reactivex.internal.operators.maybe.o_2(
            cachedScript,
            ScriptFunction(ScriptStep(scriptProvider, 4), 28)
        )
        // Uses the fused observable when the source provides one
        val storedScripts = if (cachedScripts is io.reactivex.internal.fuseable.c_2) {
            cachedScripts.a()
        } else {
            io.reactivex.internal.operators.completable.n_2(cachedScripts, 1)
        }
        // switchMap disposes an in-flight script step 3 as soon as a newer mapped config arrives,
        // so only the latest config's result is emitted.
        val scriptUpdates = (scriptProvider.configProvider as ConfigProviderImpl).configs
            .map(ScriptFunction(ValueMapper(16), 26))
            .switchMap(ScriptFunction(ScriptStep(scriptProvider, 3), 27))
        // concatArray subscribes to scriptUpdates only after storedScripts completes, so the
        // stored script is handled first. distinctUntilChanged stops step 0 from rerunning on an
        // equal consecutive value.
        val configFlow = Observable.concatArray(storedScripts, scriptUpdates)
            .subscribeOn(scheduler)
            .distinctUntilChanged()
            .doOnNext(ScriptFunction(ScriptStep(scriptProvider, 0), 25))
            .ignoreElements()
        // Cached lookalikes feed step 3, each result expands through step 0, and step 2 runs only
        // when the value differs from the previous one.
        val lookalikeFlow = io.reactivex.internal.operators.single.f_2(
            lookalikeProvider.cachedLookalikes(),
            ReactiveFunction(LookalikeStep(lookalikeProvider, 3), 0),
            3
        )
            .j()
            .flatMap(LoopCallback(LookalikeStep(lookalikeProvider, 0), 28))
            .distinctUntilChanged()
            .doOnNext(LoopCallback(LookalikeStep(lookalikeProvider, 2), 29))
            .subscribeOn(scheduler)
            .ignoreElements()
        // zipWith pairs each user id emission with the next element of a new CounterIterable, so
        // the first id gets its first element, the second id its second, and so on. If the
        // iterable runs out, the zip completes.
        val ltvSessionFlow = with(sessionIdProvider) {
            val userIdChanges = userIds.observe()
            val sessionCallback = SessionCallback(this, 10)
            // Each session step is behind a switchMap. If a new user id arrives while step 2 is
            // still pending for the previous id, that pending inner stream is disposed and the
            // chain restarts from step 1.
            userIdChanges
                .zipWith(
                    CounterIterable(),
                    ReactiveAdapter(
                        PairCombiner(7),
                        25
                    )
                )
                .doOnNext(ReactiveAdapter(TaggedFunction(sessionCallback, 28), 19))
                .map(ReactiveAdapter(ValueMapper(2), 20))
                .switchMap(FlowCallback(SessionStep(this, 1), 3))
                .switchMap(FlowCallback(SessionStep(this, 2), 4))
                .switchMap(FlowCallback(SessionStep(this, 3), 5))
                .distinctUntilChanged()
                .doOnNext(FlowCallback(SessionStep(this, 4), 6))
                .ignoreElements()
        }
        // withLatestFrom emits only when metrics emits, and only after every other source has
        // emitted at least once. startWith(0) gives updates a value right away, so that source
        // never holds back the first metric, while the config, id and events sources still must
        // emit first.
        val trackedMetrics = with(metricTracker) {
            metrics.withLatestFrom(
                (configProvider as ConfigProviderImpl).configs,
                idSource.observe().flatMapSingle(ReactiveFunction(MetricTrackerStep(this, 0), 10)),
                io.reactivex.internal.operators.completable.n_2(
                    FlowableQueries.createFlowable(
                        (eventDao as EventDaoImpl).database,
                        false,
                        arrayOf("events"),
                        EventQuery(9)
                    ),
                    5
                ),
                updates.map(ReactiveFunction(MetricMapper(0), 11)).startWith(0),
                ReactiveFunction(MetricCombiner(), 12)
            ).doOnNext(ReactiveFunction(MetricTrackerStep(this, 1), 13))
                .flatMapCompletable(ReactiveFunction(MetricTrackerStep(this, 2), 9))
        }
        // The combined metric work is wrapped and passed through withShutdownLog with the
        // MetricTracker stop message.
        val ltvCompletable = io.reactivex.internal.operators.completable.b_2(trackedMetrics, 8)
            .withShutdownLog(this, "Stop MetricTracker in main reactive loop")
        // This query over "metric_contexts" passes true as the second argument, while the two
        // events queries pass false.
        val metricContexts = FlowableQueries.createFlowable(
            metricPublisher.metricDao.database,
            true,
            arrayOf("metric_contexts"),
            MetricMapper(1)
        )
        val metricConfigs = (metricPublisher.configProvider as ConfigProviderImpl).configs.toFlowable(strategy)
        val metricInputs = io.reactivex.internal.operators.flowable.j_2(metricContexts, metricConfigs)
        val filteredMetricInputs = io.reactivex.internal.operators.flowable.d_2(
            metricInputs,
            ReactiveFunction(MetricPublisherStep(metricPublisher, 0), 4),
            0
        )
        val publishedMetrics = filteredMetricInputs.d(ReactiveFunction(MetricPublisherStep(metricPublisher, 1), 5))
        val ltvTimerCompletable =
            io.reactivex.internal.operators.completable.b_2(publishedMetrics, 8)
                .withShutdownLog(this, "Stop MetricPublisher in main reactive loop")
        // switchMapCompletable disposes the previous publish as soon as a new distinct mapped
        // usage arrives, so at most one publish for this stream is active.
        val hostInstrumentStream =
            tpdUsagePublisher.usageSource.usages
                .map(TpdFunction(UsageMapper(22), 11))
                .distinctUntilChanged()
                .switchMapCompletable(TpdFunction(TpdPublisherStep(tpdUsagePublisher, 3), 12))
        val eventDestinationRegistryCompletable =
            hostInstrumentStream.withShutdownLog(this, "Stop TpdUsagePublisher in main reactive loop")
        // Unlike the publisher stream above, flatMapCompletable keeps earlier recordings running
        // when a new distinct combination of records and config arrives.
        val hostInstrumentCompletable =
            ObservableCombiner.combine(
                tpdUsageRecorder.usageRecords,
                (tpdUsageRecorder.configProvider as ConfigProviderImpl).configs
            )
                .map(TpdFunction(UsageMapper(25), 17))
                .distinctUntilChanged()
                .flatMapCompletable(TpdFunction(TaggedFunction(tpdUsageRecorder, 9), 18))
        val clientContextFlow =
            hostInstrumentCompletable.withShutdownLog(this, "Stop TpdUsageRecorder in main reactive loop")
        // The alias stream is filtered by alias step 0 before the handlers are attached.
        val aliases = io.reactivex.internal.operators.flowable.j_2(aliasExpiryHandler.aliasDao.aliases())
        val expiringAliases = aliases.h(FlowCallback(AliasStep(aliasExpiryHandler, 0), 13))
        val nextHandler = FlowCallback(AliasStep(aliasExpiryHandler, 1), 14)
        val emptyConsumer = Functions.d
        // The two wrappers put the alias handlers in different argument slots. Step 1 sits in the
        // first wrapper's second slot, and step 2 sits in the second wrapper's third slot, with
        // emptyConsumer filling the remaining slot each time.
        val withNextHandler = io.reactivex.internal.operators.flowable.m_2(
            expiringAliases,
            nextHandler,
            emptyConsumer
        )
        val withErrorHandler = io.reactivex.internal.operators.flowable.m_2(
            withNextHandler,
            emptyConsumer,
            FlowCallback(AliasStep(aliasExpiryHandler, 2), 15)
        )
        val customEvents = io.reactivex.internal.operators.flowable.d0_2(withErrorHandler, scheduler)
        // Twelve sources are merged here: the pipelines above, trackingFlow from the event
        // tracker, and the alias stream.
        val merged = CompletableMerger.mergeAll(
            engineFlow, trackingFlow, eventPublisherFlow, sessionMonitorFlow,
            configFlow, lookalikeFlow, ltvSessionFlow, ltvCompletable,
            ltvTimerCompletable, eventDestinationRegistryCompletable, clientContextFlow,
            io.reactivex.internal.operators.flowable.J_2(customEvents)
        )
        // The loop itself is the target of the final callback, which goes in the last argument
        // slot of the returned wrapper.
        val stopCallback = FlowCallback(this, 29)
        val emptyAction = Functions.c
        return io.reactivex.internal.operators.completable.j_2(
            merged,
            emptyConsumer,
            emptyAction,
            emptyAction,
            stopCallback
        )
    }

    companion object {
        /**
         * Wraps the receiver so that a LoopCallback built from the loop and the message sits in
         * the second slot, then wraps that result again. It is used on the MetricTracker,
         * MetricPublisher, TpdUsagePublisher and TpdUsageRecorder streams.
         */
        @JvmStatic
        fun io.reactivex.Completable.withShutdownLog(
            loop: TrackingLoop,
            message: String
        ): io.reactivex.internal.operators.completable.b_2 {
            val callback = LoopCallback(SwitchAction(loop, message, 5), 0)
            val emptyAction = Functions.c
            val observed = io.reactivex.internal.operators.completable.j_2(
                this,
                callback,
                emptyAction,
                emptyAction,
                emptyAction
            )
            // The outer wrapper uses the same argument, 8, that runLoop passes when wrapping the
            // two metric completables.
            return io.reactivex.internal.operators.completable.b_2(observed, 8)
        }
    }
}
