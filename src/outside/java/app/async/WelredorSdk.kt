/*
 * Creates one SDK instance: the constructor wires a graph of cached providers from a shared module
 * and an endpoint module, pulls the core services out of it, installs process-wide Rx error and
 * subscribe hooks, and starts background startup work. Most helper objects sit behind Kotlin lazy
 * delegates or behind the Dagger Lazy in runningDependencies, so they are only created on first
 * use. The query methods currentUserId, sessionId, viewId and metricTrackerOf read through
 * runningDependencies, and the first of them to run triggers runningDependenciesFactory. close()
 * shuts down in a fixed order: it closes the page cache and event store, routes a call through the
 * API tracker under Name.CLOSE, gives up the global error handler if this instance still holds it,
 * disposes Rx subscriptions and cancels the coroutine scope.
 */
package app.async

import android.content.Context
import app.alias.AliasFactory
import app.api.ApiFactory
import app.apicall.Name
import app.background.IoBlock
import app.cache.CacheFactory
import app.callbacks.CallbackConfig
import app.client.ClientFactory
import app.cohorts.CohortFactory
import app.cohorts.ErrorMessage
import app.config.ConfigDefaults
import app.config.ConfigFactory
import app.config.ConfigMonitor
import app.config.ConfigProvider
import app.config.ConfigSource
import app.context.ClientContextFactory
import app.async.StoreProvider
import app.core.CoreDefaults
import app.core.CoreFactory
import app.core.CoreHandler
import app.core.CoreService
import app.coroutines.ListenerLaunchBlock
import app.coroutines.SdkLaunchBlock
import app.di.CombinedFactory
import app.di.ContextSettingsFactory
import app.di.ContextStringFactory
import app.di.ContextValueFactory
import app.di.DefaultBinding
import app.di.DerivedFactory
import app.di.DiSingletons
import app.di.EndpointClientFactory
import app.di.EndpointModule
import app.di.EndpointServiceFactory
import app.di.LinkedFactory
import app.di.LoggingCallback
import app.di.PairedFactory
import app.di.SdkComponent
import app.dispatch.DispatchFactory
import app.dogtag.DogTagBuilder
import app.environment.EnvironmentInfo
import app.events.EventDefaults
import app.events.EventEngineFactory
import app.events.EventPairFactory
import app.experience.ExperienceLoadCallback
import app.handlers.HandlerFactory
import app.handlers.HandlerPairFactory
import app.handlers.SessionIdMapper
import app.identity.IdentityDefaults
import app.identity.RegistrationContext
import app.identity.UserIdProvider
import app.listener.SdkListener
import app.logging.EngineLogger
import app.logging.LogWriter
import app.mapping.MappingFactory
import app.metrics.EventApi2
import app.network.NetworkFactory
import app.option.None
import app.option.Option
import app.option.Some
import app.platform.PlatformBinding
import app.platform.PlatformFactory
import app.platform.PlatformStringFactory
import app.platform.PlatformSubjectFactory
import app.processing.ProcessorBinding
import app.processing.ProcessorFactory
import app.queue.EventQueueStore
import app.registration.Registrar
import app.reporting.ReportingFactory
import app.request.RequestBinding
import app.rxlogging.RxErrorLogging
import app.segments.SegmentFactory
import app.background2.ServiceFactory
import app.session.SessionBinding
import app.session.SessionController
import app.shared.SharedBinding
import app.shared.SharedContextFactory
import app.shared.SharedIndexedFactory
import app.shared.SharedModule
import app.shared.SharedPairFactory
import app.shared.SharedQuadFactory
import app.source.SourceBinding
import app.state.StateFactory
import app.state.StateRepository
import app.storage.StorageFactory
import app.tracking.SdkApi
import app.tracking.TrackingFactory
import app.tracking.TrackingSettings
import app.transport.TransportFactory
import app.util2.RxSubscriptions
import app.util2.UrlParams
import app.watch.WatchBinding
import app.wiring.WiringFactory
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState
import dagger.Lazy as DaggerLazy
import dagger.internal.DoubleCheck
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * workspaceKey is returned unchanged by workspaceId(). registrarsInput, baseUrl and cdnBaseUrl go
 * only into the EndpointModule, while registrars is the list that registerAll walks. listener may
 * be null; it is wrapped for the graph and, if non-null, also handed to a launched coroutine.
 */
class WelredorSdk(
    val context: Context,
    val workspaceKey: String,
    registrarsInput: String,
    val registrars: List<Registrar>,
    listener: SdkListener?,
    baseUrl: String,
    cdnBaseUrl: String
) : SdkApi, Closeable {
    /**
     * Starts as SdkState.Starting with zero counters. It is a var so stopWithError can swap in a
     * copy; the metrics object itself is never changed in place.
     */
    var metrics: SdkMetrics

    /**
     * Holds the startup subscription made at the end of init, and close() disposes it.
     */
    val disposables: io.reactivex.disposables.a_2
    /**
     * Each lazy property below uses Kotlin's default synchronized lazy, so its SdkFunction runs at
     * most once, on the first read of value, even if several threads read it at the same time.
     * Every SdkFunction receives this instance and a different integer. Creating the lazies does
     * not run those functions, so nothing in the graph is needed yet.
     */
    val sessionLazy: Lazy<Any?>
    /**
     * Offered to UrlParams.errorHandler in init only if that global slot is empty. close() clears
     * the slot only when it still holds this exact object, so one instance cannot remove a handler
     * that another instance installed.
     */
    val errorHandler: RxErrorHandler
    val apiTrackerLazy: Lazy<Any?>
    val errorReporterLazy: Lazy<Any?>
    val coreEventListenerLazy: Lazy<Any?>
    val sessionManagerLazy: Lazy<Any?>
    /**
     * Its entries list is set up before the object is assigned to the field, so the rest of the
     * class never sees callbacks without entries. stopWithError calls update(null) on it.
     */
    val callbacks: CallbackConfig
    val trackEventsLazy: Lazy<Any?>
    val lifecycleObserverLazy: Lazy<Any?>
    val userStateLazy: Lazy<Any?>
    val pageCacheLazy: Lazy<Any?>
    val eventStoreLazy: Lazy<Any?>
    val queueLazy: Lazy<Any?>
    val lifecycleLazy: Lazy<Any?>
    val healthReporterLazy: Lazy<Any?>
    /**
     * getStateHolder() casts this value to ServiceLocator. currentUserId and getCurrentActivations
     * both go through it.
     */
    val stateHolderLazy: Lazy<Any?>

    /**
     * Assigned once in init from the cached scopeProvider and cancelled in close(). A coroutine
     * launched on a cancelled scope is cancelled before its body runs, so recordGamTargeting has
     * no effect after close().
     */
    lateinit var sdkScope: CoroutineScope
        private set
    val coreService: CoreService
    /**
     * Set from configSourceProvider. Because that provider is wrapped in DoubleCheck, configSource
     * below is the same object cast to ConfigSource.
     */
    lateinit var configProvider: ConfigProvider
        private set
    val sharedBinding: SharedBinding
    val coreHandler: CoreHandler
    val environmentInfo: EnvironmentInfo
    val stateRepository: StateRepository
    val database: WelredorDb
    /**
     * Set in init before anything launched from init can read it. Reading a lateinit before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var logger: EngineLogger
        private set
    lateinit var clientContextProvider: StoreProvider
        private set
    lateinit var metricUpdater: EventApi2
        private set
    /**
     * A DoubleCheck.lazy over runningDependenciesFactory. The first get() builds the
     * RunningDependencies and every later get() returns that same instance.
     */
    lateinit var runningDependencies: DaggerLazy<*>
        private set
    /**
     * Comes from configMonitorProvider, which is built from an EnvironmentInfo factory and cast to
     * ConfigMonitor when it is resolved in init.
     */
    val configMonitor: ConfigMonitor

    /**
     * init runs in phases. First it declares the lazies, which evaluate nothing. Next it wires the
     * provider graph, which also creates nothing. Then it resolves instances, installs the global
     * hooks and starts startup work. The hooks and launched work receive this, so they come after
     * every field has been assigned.
     */
    init {
        // Both longs and both ints are zero, so counting starts fresh for each instance.
        metrics = SdkMetrics(0L, 0L, 0, 0, SdkState.Starting)
        disposables = io.reactivex.disposables.a_2(0)
        sessionLazy = lazy(SdkFunction(this, 10))
        errorHandler = RxErrorHandler(this)
        apiTrackerLazy = lazy(SdkFunction(this, 2))
        errorReporterLazy = lazy(SdkFunction(this, 3))
        coreEventListenerLazy = lazy(SdkFunction(this, 4))
        lazy(SdkFunction(this, 5))
        sessionManagerLazy = lazy(SdkFunction(this, 6))
        // entries is filled before the config is published through the callbacks field.
        val callbackConfig = CallbackConfig()
        callbackConfig.entries = ArrayList<Any?>()
        callbacks = callbackConfig
        trackEventsLazy = lazy(SdkFunction(this, 7))
        lifecycleObserverLazy = lazy(SdkFunction(this, 8))
        userStateLazy = lazy(SdkFunction(this, 9))
        pageCacheLazy = lazy(SdkFunction(this, 11))
        eventStoreLazy = lazy(SdkFunction(this, 12))
        queueLazy = lazy(SdkFunction(this, 13))
        lifecycleLazy = lazy(SdkFunction(this, 14))
        healthReporterLazy = lazy(SdkFunction(this, 15))
        stateHolderLazy = lazy(SdkFunction(this, 16))

        // Builds the dependency graph
        val sharedModule = SharedModule(23, context, workspaceKey)
        // The nullable listener is wrapped once, and that one wrapper feeds sourceProvider,
        // coreServiceProvider and coreHandlerProvider.
        val listenerSource = SourceBinding(listener)
        // Every endpoint-side factory below takes this module, so baseUrl, cdnBaseUrl,
        // registrarsInput and workspaceKey all reach the graph only through it.
        val endpointModule = EndpointModule(baseUrl, cdnBaseUrl, registrarsInput, workspaceKey)
        // The component is filled field by field. Each factory reads the component fields it is
        // given at the moment it is constructed, so a field must be assigned before any factory
        // that takes it. For example, coreSourceProvider needs sourceProvider and contextBinding
        // set on the two lines just before it.
        val component = SdkComponent()
        // DoubleCheck.provider wraps a factory so that the first get() creates the object and
        // every later get() returns the cached instance. Objects that several consumers receive
        // through such a wrapper are therefore shared.
        component.scopeProvider = DoubleCheck.provider(DiSingletons.SCOPE)
        component.sourceProvider = DoubleCheck.provider(WiringFactory(listenerSource, 17))
        // Assigned without a DoubleCheck wrapper, so DoubleCheck does no caching for what this
        // binding supplies. The same holds for databaseBinding, stateBinding,
        // secondarySettingsBinding, primarySettingsFactory and the other plain assignments below.
        component.contextBinding = PlatformBinding(sharedModule, 24)
        component.coreSourceProvider = DoubleCheck.provider(CoreFactory(component.sourceProvider, component.contextBinding))
        component.coreDefaultsProvider = DoubleCheck.provider(CoreDefaults.INSTANCE)
        component.sourceDetailsProvider =
            DoubleCheck.provider(SharedPairFactory(24, listenerSource, component.sourceProvider, false))
        // coreServiceProvider is later cast to CoreService. coreHandlerProvider is built from the
        // same four inputs through ReportingFactory, but it is a separate cached object.
        component.coreServiceProvider = DoubleCheck.provider(
            CombinedFactory(
                listenerSource,
                component.coreSourceProvider,
                component.coreDefaultsProvider,
                component.sourceDetailsProvider
            )
        )
        component.contextValueProvider = DoubleCheck.provider(ContextValueFactory(sharedModule, 1))
        component.contextSettingsProvider = DoubleCheck.provider(ContextSettingsFactory(sharedModule, 2))
        // The database comes from two settings and value providers on the shared module. Because
        // it is cached, the database mappings and links below all wrap the one instance that is
        // later cast to WelredorDb.
        component.databaseProvider =
            DoubleCheck.provider(ConfigFactory(component.contextSettingsProvider, component.contextValueProvider))
        component.databaseBinding = CoreFactory(component.databaseProvider, 1)
        component.configSourceProvider = DoubleCheck.provider(ConfigDefaults.INSTANCE)
        component.configDependentProvider = DoubleCheck.provider(
            CombinedFactory(component.databaseBinding, component.configSourceProvider, component.contextBinding, 3)
        )
        component.identityDefaultsProvider = DoubleCheck.provider(IdentityDefaults.INSTANCE)
        component.eventDefaultsProvider = DoubleCheck.provider(EventDefaults.INSTANCE)
        component.contextMappingProvider = DoubleCheck.provider(MappingFactory(component.contextValueProvider, 1))
        // The third value feeds the fourth through StorageFactory. In init, the first through
        // fifth values are each cast to String and passed to EnvironmentInfo in that order.
        component.thirdEnvironmentValueProvider = DoubleCheck.provider(ContextStringFactory(sharedModule, 0))
        component.fourthEnvironmentValueProvider =
            DoubleCheck.provider(StorageFactory(29, sharedModule, component.thirdEnvironmentValueProvider))
        component.firstEnvironmentValueProvider = DoubleCheck.provider(PlatformStringFactory(sharedModule, 25))
        component.secondEnvironmentValueProvider = DoubleCheck.provider(PlatformStringFactory(sharedModule, 24))
        component.loggerProvider = DoubleCheck.provider(DiSingletons.LOGGER)
        component.stateProvider = DoubleCheck.provider(StateFactory(component.scopeProvider, 3))
        component.stateBinding = DerivedFactory(component.stateProvider, 0)
        component.sharedDefaultsProvider = DoubleCheck.provider(DiSingletons.SHARED_DEFAULTS)
        // SegmentFactory is set up by assigning its properties rather than through a constructor.
        // Every property is assigned before the factory is wrapped, so the first get() already
        // sees all its inputs.
        val segmentFactory = SegmentFactory()
        segmentFactory.configDependentProvider = component.configDependentProvider
        segmentFactory.identityDefaultsProvider = component.identityDefaultsProvider
        segmentFactory.eventDefaultsProvider = component.eventDefaultsProvider
        segmentFactory.contextMappingProvider = component.contextMappingProvider
        segmentFactory.thirdEnvironmentValueProvider = component.thirdEnvironmentValueProvider
        segmentFactory.fourthEnvironmentValueProvider = component.fourthEnvironmentValueProvider
        segmentFactory.firstEnvironmentValueProvider = component.firstEnvironmentValueProvider
        segmentFactory.secondEnvironmentValueProvider = component.secondEnvironmentValueProvider
        segmentFactory.loggerProvider = component.loggerProvider
        segmentFactory.stateBinding = component.stateBinding
        segmentFactory.sharedDefaultsProvider = component.sharedDefaultsProvider
        segmentFactory.contextBinding = component.contextBinding
        // Cast to EventQueueStore in init. It is passed to many factories below, including
        // SharedQuadFactory, CacheFactory, ApiFactory, the cohort factories and
        // runningDependenciesFactory, and all of them share the one queue store.
        component.eventQueueStoreProvider = DoubleCheck.provider(segmentFactory)
        component.subjectProvider = DoubleCheck.provider(PlatformSubjectFactory(sharedModule, 25))
        component.sharedStateProvider = DoubleCheck.provider(
            SharedQuadFactory(
                component.contextValueProvider,
                component.eventQueueStoreProvider,
                component.contextBinding,
                component.subjectProvider,
                1
            )
        )
        component.endpointProvider = DoubleCheck.provider(PlatformSubjectFactory(endpointModule, 24))
        val endpointPairProvider = DoubleCheck.provider(PairedFactory(component.endpointProvider, 0))
        // Here SharedBinding is used as a cached factory over providers. Later in init a different
        // SharedBinding is built directly from resolved instances for the sharedBinding field.
        component.sessionControllerProvider = DoubleCheck.provider(
            SharedBinding(
                component.sharedStateProvider,
                endpointPairProvider,
                component.loggerProvider,
                component.eventQueueStoreProvider,
                1
            )
        )
        // Resolved only once, in init, where it is cast to TrackingSettings for sharedBinding.
        component.trackingSettingsProvider = DoubleCheck.provider(WiringFactory(endpointModule, 18))
        component.coreHandlerProvider = DoubleCheck.provider(
            ReportingFactory(
                listenerSource,
                component.coreSourceProvider,
                component.coreDefaultsProvider,
                component.sourceDetailsProvider
            )
        )
        component.fifthEnvironmentValueProvider = DoubleCheck.provider(ContextValueFactory(sharedModule, 0))
        // Cast to StateRepository in init and also passed to cacheProvider and
        // runningDependenciesFactory, so all three share one repository.
        component.stateRepositoryProvider = DoubleCheck.provider(
            NetworkFactory(endpointModule, component.contextValueProvider, component.endpointProvider, 6)
        )
        component.contextStateProvider = DoubleCheck.provider(StateFactory(component.contextMappingProvider, 0))
        component.clientContextProviderSource = DoubleCheck.provider(
            ClientContextFactory(component.contextStateProvider, component.contextMappingProvider, 0)
        )
        component.endpointContextProvider =
            DoubleCheck.provider(LinkedFactory(endpointModule, component.contextValueProvider))
        component.secondarySettingsProvider = DoubleCheck.provider(ContextSettingsFactory(sharedModule, 1))
        component.secondarySettingsBinding = CoreFactory(component.secondarySettingsProvider, 2)
        // Many providers below derive from this cached object: StateFactory with 5 and 6,
        // MappingFactory with 5 to 8, LinkedFactory with 5 and 6, DerivedFactory with 2, and the
        // shared-context and pair factories. All of them wrap the same cache instance.
        component.cacheProvider = DoubleCheck.provider(
            CacheFactory(
                sharedModule,
                component.stateRepositoryProvider,
                component.endpointProvider,
                component.eventQueueStoreProvider,
                10
            )
        )
        component.cacheDerivedProvider = DoubleCheck.provider(DerivedFactory(component.cacheProvider, 2))
        component.databaseMappingProvider = DoubleCheck.provider(MappingFactory(component.databaseProvider, 3))
        component.databaseLink = LinkedFactory(component.databaseProvider, 1)
        component.diDefaultsProvider = DoubleCheck.provider(DiSingletons.DI_DEFAULTS)
        component.primarySettingsFactory = ContextSettingsFactory(sharedModule, 0)
        val platformProvider = DoubleCheck.provider(PlatformFactory(sharedModule))
        // Takes twelve inputs from both modules. It is used directly by runningDependenciesFactory
        // and, through apiPairProvider, by the client, processor, cohort and event-engine
        // factories.
        component.apiProvider = DoubleCheck.provider(
            ApiFactory(
                endpointModule,
                component.secondarySettingsBinding,
                component.configSourceProvider,
                component.identityDefaultsProvider,
                component.cacheDerivedProvider,
                component.databaseMappingProvider,
                component.databaseLink,
                component.clientContextProviderSource,
                component.eventQueueStoreProvider,
                component.diDefaultsProvider,
                component.primarySettingsFactory,
                platformProvider
            )
        )
        component.apiPairProvider = DoubleCheck.provider(PairedFactory(endpointModule, component.apiProvider))
        component.transportProvider = DoubleCheck.provider(TransportFactory(endpointModule, 17))
        component.endpointSourceProvider = DoubleCheck.provider(SourceBinding(endpointModule))
        component.sessionBinding = SessionBinding(component.subjectProvider, component.contextBinding, 0)
        component.requestBinding = RequestBinding(
            endpointModule,
            component.contextStateProvider,
            component.contextMappingProvider,
            component.contextValueProvider,
            9
        )
        // clientProvider and secondaryClientProvider are given identical provider arguments and
        // differ only in the final integer, 11 versus 12. Each has its own DoubleCheck wrapper, so
        // they are two separate cached objects.
        component.clientProvider = DoubleCheck.provider(
            ClientFactory(
                endpointModule,
                component.endpointProvider,
                component.endpointContextProvider,
                component.apiPairProvider,
                component.transportProvider,
                component.endpointSourceProvider,
                component.sessionBinding,
                component.requestBinding,
                11
            )
        )
        component.databaseStateFactory = StateFactory(component.databaseProvider, 4)
        // Not wrapped in DoubleCheck. It is passed only to runningDependenciesFactory.
        component.cohortSettingsFactory = com.google.crypto.tink.internal.q_2(
            component.secondarySettingsProvider,
            component.configSourceProvider,
            component.eventQueueStoreProvider,
            component.databaseStateFactory,
            component.loggerProvider,
            component.primarySettingsFactory,
            1
        )
        val clientDerivedProvider = DoubleCheck.provider(DerivedFactory(component.clientProvider, 4))
        component.cohortFactory = CohortFactory(
            clientDerivedProvider,
            component.databaseStateFactory,
            component.sharedStateProvider,
            component.sessionControllerProvider,
            component.loggerProvider
        )
        component.cacheStateProvider = DoubleCheck.provider(StateFactory(component.cacheProvider, 5))
        val cacheEventsMappingProvider = DoubleCheck.provider(MappingFactory(component.cacheProvider, 5))
        component.contextStringFactory = ContextStringFactory(sharedModule, 1)
        // This ClientFactory is built over cache-derived providers rather than endpoint providers
        // and is tagged 15. Many consumers use it: cohorts, dispatch, alias, the event engine,
        // tracking and the running dependencies.
        component.clientEventsProvider = DoubleCheck.provider(
            ClientFactory(
                component.cacheStateProvider,
                cacheEventsMappingProvider,
                component.identityDefaultsProvider,
                component.configSourceProvider,
                component.loggerProvider,
                component.contextStringFactory,
                component.contextBinding,
                15
            )
        )
        // Cached, and reused by handlerBindingProvider, dispatchProvider, engineTrackingFactory
        // and runningDependenciesFactory.
        component.handlerProvider = DoubleCheck.provider(
            HandlerFactory(
                component.databaseMappingProvider,
                component.coreServiceProvider,
                component.stateProvider,
                0
            )
        )
        component.handlerBindingProvider = DoubleCheck.provider(CoreFactory(component.handlerProvider, 4))
        component.secondaryClientProvider = DoubleCheck.provider(
            ClientFactory(
                endpointModule,
                component.endpointProvider,
                component.endpointContextProvider,
                component.apiPairProvider,
                component.transportProvider,
                component.endpointSourceProvider,
                component.sessionBinding,
                component.requestBinding,
                12
            )
        )
        val secondaryClientDerivedProvider =
            DoubleCheck.provider(DerivedFactory(component.secondaryClientProvider, 1))
        // Built over the secondary client through a DerivedFactory. It is shared by
        // cohortProvider, handlerCohortFactory and runningDependenciesFactory.
        component.eventPairProvider = DoubleCheck.provider(
            EventPairFactory(secondaryClientDerivedProvider, component.configSourceProvider, 1)
        )
        component.cohortProvider = DoubleCheck.provider(
            CohortFactory(
                component.clientEventsProvider,
                component.apiPairProvider,
                component.handlerBindingProvider,
                component.eventPairProvider,
                component.loggerProvider,
                4
            )
        )
        val cohortPairProvider = DoubleCheck.provider(PairedFactory(component.cohortProvider, 3))
        component.combinedCohortProvider = DoubleCheck.provider(
            CombinedFactory(component.loggerProvider, cohortPairProvider, component.databaseMappingProvider, 2)
        )
        component.cacheMappingProvider = DoubleCheck.provider(MappingFactory(component.cacheProvider, 8))
        component.contextCacheProvider = DoubleCheck.provider(MappingFactory(sharedModule, component.cacheProvider))
        val sharedCacheProvider =
            DoubleCheck.provider(SharedContextFactory(25, sharedModule, component.cacheProvider))
        component.eventPairFactory = EventPairFactory(sharedCacheProvider, component.contextStringFactory, 0)
        component.sharedClientProvider =
            DoubleCheck.provider(SharedPairFactory(25, endpointModule, component.clientProvider, false))
        // Set up like SegmentFactory: every property is assigned before the DoubleCheck wrapper is
        // created.
        val processorFactory = ProcessorFactory()
        processorFactory.cacheMappingProvider = component.cacheMappingProvider
        processorFactory.contextCacheProvider = component.contextCacheProvider
        processorFactory.eventPairFactory = component.eventPairFactory
        processorFactory.configSourceProvider = component.configSourceProvider
        processorFactory.sharedClientProvider = component.sharedClientProvider
        processorFactory.sessionControllerProvider = component.sessionControllerProvider
        processorFactory.apiPairProvider = component.apiPairProvider
        processorFactory.sharedDefaultsProvider = component.sharedDefaultsProvider
        processorFactory.contextBinding = component.contextBinding
        component.processorProvider = DoubleCheck.provider(processorFactory)
        val cacheLinkProvider = DoubleCheck.provider(LinkedFactory(component.cacheProvider, 5))
        component.processorBindingProvider = DoubleCheck.provider(
            ProcessorBinding(
                cacheLinkProvider,
                component.eventPairFactory,
                component.sharedClientProvider,
                component.sessionControllerProvider
            )
        )
        component.configSessionBinding = SessionBinding(component.configSourceProvider, component.scopeProvider, 1)
        val dispatchDefaultsProvider = DoubleCheck.provider(DiSingletons.DISPATCH_DEFAULTS)
        component.dispatchProvider = DoubleCheck.provider(
            DispatchFactory(
                component.databaseMappingProvider,
                component.clientEventsProvider,
                component.clientContextProviderSource,
                component.configSourceProvider,
                component.configSessionBinding,
                component.handlerProvider,
                component.loggerProvider,
                dispatchDefaultsProvider,
                6
            )
        )
        // Given the same endpoint-side inputs as the ClientFactory calls except apiPairProvider,
        // and set up through properties before it is wrapped.
        val serviceFactory = ServiceFactory()
        serviceFactory.endpointProvider = component.endpointProvider
        serviceFactory.endpointContextProvider = component.endpointContextProvider
        serviceFactory.transportProvider = component.transportProvider
        serviceFactory.endpointSourceProvider = component.endpointSourceProvider
        serviceFactory.sessionBinding = component.sessionBinding
        serviceFactory.requestBinding = component.requestBinding
        component.serviceProvider = DoubleCheck.provider(serviceFactory)
        component.serviceDerivedProvider =
            DoubleCheck.provider(DerivedFactory(endpointModule, component.serviceProvider))
        val cacheServiceMappingProvider = DoubleCheck.provider(MappingFactory(component.cacheProvider, 7))
        component.serviceCohortProvider = DoubleCheck.provider(
            CohortFactory(
                component.contextSettingsProvider,
                component.serviceDerivedProvider,
                component.clientEventsProvider,
                cacheServiceMappingProvider,
                component.sessionControllerProvider,
                5
            )
        )
        component.clientStateProvider = DoubleCheck.provider(StateFactory(component.clientProvider, 7))
        val cacheClientLinkProvider = DoubleCheck.provider(LinkedFactory(component.cacheProvider, 6))
        component.clientCohortProvider = DoubleCheck.provider(
            CohortFactory(
                component.clientStateProvider,
                component.clientEventsProvider,
                cacheClientLinkProvider,
                component.sessionControllerProvider,
                component.identityDefaultsProvider,
                1
            )
        )
        component.aliasProvider = DoubleCheck.provider(
            AliasFactory(
                component.databaseMappingProvider,
                component.clientEventsProvider,
                component.clientContextProviderSource,
                component.configSourceProvider,
                component.eventQueueStoreProvider,
                0
            )
        )
        component.databaseLinkFactory = LinkedFactory(component.databaseProvider, 0)
        component.aliasQuadProvider = DoubleCheck.provider(
            SharedQuadFactory(
                component.configSourceProvider,
                component.clientCohortProvider,
                component.aliasProvider,
                component.databaseLinkFactory,
                2
            )
        )
        component.clientIndexedProvider =
            DoubleCheck.provider(SharedIndexedFactory(27, endpointModule, component.clientProvider))
        val sharedCacheDetailsProvider =
            DoubleCheck.provider(SharedPairFactory(26, sharedModule, component.cacheProvider, false))
        // Built through CacheFactory with 11. In init it is resolved eagerly and cast to
        // UserIdProvider, so it exists before runningDependencies is first read.
        component.userIdProviderSource = DoubleCheck.provider(
            CacheFactory(
                component.identityDefaultsProvider,
                sharedCacheDetailsProvider,
                component.loggerProvider,
                component.contextStringFactory,
                11
            )
        )
        // Not cached. It is passed into eventEngineProvider together with trackingFactory's own
        // inputs: clientIndexedProvider, userIdProviderSource, coreServiceProvider and
        // stateBinding.
        component.trackingFactory = TrackingFactory(
            component.clientIndexedProvider,
            component.databaseLinkFactory,
            component.userIdProviderSource,
            component.sessionControllerProvider,
            component.loggerProvider,
            component.coreServiceProvider,
            component.stateBinding
        )
        component.secondaryCacheMappingProvider = DoubleCheck.provider(MappingFactory(component.cacheProvider, 6))
        component.secondaryDefaultsProvider = DoubleCheck.provider(DiSingletons.SECONDARY_DEFAULTS)
        val contextStringProvider = DoubleCheck.provider(ContextStringFactory(sharedModule, 2))
        val endpointCohortProvider = DoubleCheck.provider(
            CohortFactory(
                component.endpointProvider,
                component.secondaryDefaultsProvider,
                component.eventQueueStoreProvider,
                component.loggerProvider,
                contextStringProvider
            )
        )
        // Takes twenty inputs, most of them cached providers assigned earlier, so every one of
        // them must be set by this point. It reaches the SDK only through
        // runningDependenciesFactory.
        component.eventEngineProvider = DoubleCheck.provider(
            EventEngineFactory(
                component.secondarySettingsProvider,
                component.clientEventsProvider,
                component.eventDefaultsProvider,
                component.configSourceProvider,
                component.processorProvider,
                component.processorBindingProvider,
                component.cohortProvider,
                component.dispatchProvider,
                component.serviceCohortProvider,
                component.aliasQuadProvider,
                component.aliasProvider,
                component.databaseMappingProvider,
                component.trackingFactory,
                component.secondaryCacheMappingProvider,
                component.contextCacheProvider,
                component.sharedStateProvider,
                component.apiPairProvider,
                component.loggerProvider,
                component.secondaryDefaultsProvider,
                endpointCohortProvider
            )
        )
        component.sharedContextClientProvider =
            DoubleCheck.provider(SharedContextFactory(24, endpointModule, component.clientProvider))
        component.secondaryClientContextProvider = DoubleCheck.provider(
            ClientContextFactory(component.sharedContextClientProvider, component.contextBinding, 1)
        )
        val secondaryClientLinkProvider = DoubleCheck.provider(LinkedFactory(component.secondaryClientProvider, 2))
        val secondaryClientLinkDerivedProvider = DoubleCheck.provider(DerivedFactory(secondaryClientLinkProvider, 5))
        // A plain, uncached factory. Its only use is inside handlerPairProvider, which is then
        // passed to engineTrackingFactory.
        val handlerCohortFactory = CohortFactory(
            component.secondaryClientContextProvider,
            component.eventPairProvider,
            secondaryClientLinkDerivedProvider,
            component.configSourceProvider,
            component.sessionControllerProvider,
            3
        )
        val handlerPairProvider =
            DoubleCheck.provider(HandlerPairFactory(component.configSourceProvider, handlerCohortFactory))
        component.engineTrackingFactory = TrackingFactory(
            component.clientEventsProvider,
            handlerPairProvider,
            component.databaseMappingProvider,
            component.handlerProvider,
            component.configSourceProvider,
            component.eventQueueStoreProvider,
            component.loggerProvider
        )
        component.dispatchFactory = DispatchFactory(
            component.sharedContextClientProvider,
            component.databaseMappingProvider,
            component.sessionControllerProvider,
            component.apiPairProvider,
            component.loggerProvider,
            component.configSourceProvider,
            component.coreServiceProvider,
            component.stateBinding,
            5
        )
        component.contextIndexedProvider =
            DoubleCheck.provider(SharedIndexedFactory(28, sharedModule, component.clientProvider))
        val platformBindingProvider = DoubleCheck.provider(PlatformBinding(sharedModule, 25))
        component.contextTrackingFactory = TrackingFactory(
            component.contextIndexedProvider,
            component.databaseLink,
            component.sessionControllerProvider,
            component.loggerProvider,
            component.configSourceProvider,
            platformBindingProvider,
            component.contextMappingProvider
        )
        component.handlerFactory = HandlerFactory(
            component.databaseLinkFactory,
            component.loggerProvider,
            component.contextBinding,
            1
        )
        component.watchBinding = WatchBinding(component.identityDefaultsProvider, component.databaseMappingProvider, 2)
        val cacheStateAltProvider = DoubleCheck.provider(StateFactory(component.cacheProvider, 6))
        component.cacheStateBindingProvider = DoubleCheck.provider(CoreFactory(cacheStateAltProvider, 5))
        component.sessionLinkProvider = DoubleCheck.provider(LinkedFactory(component.sessionControllerProvider, 4))
        // Shares the endpoint-side inputs with clientProvider. It is then stacked through
        // EndpointClientFactory, CoreFactory and PairedFactory to feed endpointSettingsProvider.
        val endpointServiceProvider = DoubleCheck.provider(
            EndpointServiceFactory(
                endpointModule,
                component.endpointContextProvider,
                component.apiPairProvider,
                component.transportProvider,
                component.endpointSourceProvider,
                component.sessionBinding,
                component.requestBinding
            )
        )
        val endpointClientProvider = DoubleCheck.provider(EndpointClientFactory(endpointModule, endpointServiceProvider))
        val endpointCoreProvider = DoubleCheck.provider(CoreFactory(endpointModule, endpointClientProvider))
        val endpointCorePairProvider = DoubleCheck.provider(PairedFactory(endpointCoreProvider, 2))
        component.endpointSettingsProvider = DoubleCheck.provider(
            com.google.crypto.tink.internal.q_2(
                component.eventDefaultsProvider,
                component.contextSettingsProvider,
                component.cacheStateBindingProvider,
                component.configSourceProvider,
                component.sessionLinkProvider,
                endpointCorePairProvider,
                5
            )
        )
        val endpointStorageProvider =
            DoubleCheck.provider(StorageFactory(28, endpointModule, component.clientProvider))
        val processorBinding = ProcessorBinding(
            component.databaseBinding,
            endpointStorageProvider,
            component.sessionControllerProvider,
            component.loggerProvider
        )
        // Receives twenty-nine providers and factories and is not wrapped here. It is wrapped in
        // init by DoubleCheck.lazy, so it runs once, on the first runningDependencies.get(). The
        // cached providers among its inputs give it the same logger, database, session controller
        // and queue store instances that init stores in fields.
        component.runningDependenciesFactory = RunningDependenciesFactory(
            component.clientProvider,
            component.endpointProvider,
            component.configSourceProvider,
            component.stateRepositoryProvider,
            component.databaseProvider,
            component.loggerProvider,
            component.sessionControllerProvider,
            component.clientContextProviderSource,
            component.clientContextProviderSource,
            component.coreServiceProvider,
            component.scopeProvider,
            component.cohortSettingsFactory,
            component.cohortFactory,
            component.clientEventsProvider,
            component.apiProvider,
            component.combinedCohortProvider,
            component.eventEngineProvider,
            component.eventQueueStoreProvider,
            component.engineTrackingFactory,
            component.dispatchFactory,
            component.contextTrackingFactory,
            component.handlerFactory,
            component.watchBinding,
            component.endpointSettingsProvider,
            component.serviceCohortProvider,
            processorBinding,
            component.userIdProviderSource,
            component.handlerProvider,
            component.eventPairProvider
        )
        component.serviceMappingProvider = DoubleCheck.provider(MappingFactory(component.serviceProvider, 2))
        val networkDefaultsProvider = DoubleCheck.provider(DiSingletons.NETWORK_DEFAULTS)
        val networkStateProvider = DoubleCheck.provider(
            NetworkFactory(networkDefaultsProvider, component.contextValueProvider, component.endpointProvider, 5)
        )
        val endpointQueueProvider = DoubleCheck.provider(
            CombinedFactory(component.endpointProvider, component.eventQueueStoreProvider, networkStateProvider)
        )
        val serviceConfigFactory = ConfigFactory(component.serviceMappingProvider, endpointQueueProvider)
        // An EnvironmentInfo factory that takes config, settings, service, logger and
        // session-controller providers. It is later cast to ConfigMonitor, so it is a different
        // thing from the environmentInfo field built from five strings.
        component.configMonitorProvider = DoubleCheck.provider(
            EnvironmentInfo(
                component.configSourceProvider,
                component.contextSettingsProvider,
                serviceConfigFactory,
                component.loggerProvider,
                component.sessionControllerProvider,
                21
            )
        )

        // Object construction starts here. Each get() on a DoubleCheck provider builds that object
        // and, through the factory, whatever cached dependencies it needs, and the later calls
        // reuse them.
        sdkScope = component.scopeProvider.get() as CoroutineScope
        coreService = component.coreServiceProvider.get() as CoreService
        // The result is discarded. The call only forces the session controller to be built now
        // rather than on first use.
        component.sessionControllerProvider.get() as SessionController
        configProvider = component.configSourceProvider.get() as ConfigProvider
        val subject = component.subjectProvider.get() as io.reactivex.subjects.b_2
        val configSource = component.configSourceProvider.get() as ConfigSource
        val eventQueueStore = component.eventQueueStoreProvider.get() as EventQueueStore
        val trackingSettings = component.trackingSettingsProvider.get() as TrackingSettings
        DefaultBinding.INSTANCE
        // Built from instances that are already resolved, so it holds the same subject, config
        // source, queue store and tracking settings as the graph does.
        sharedBinding = SharedBinding(subject, configSource, eventQueueStore, trackingSettings)
        coreHandler = component.coreHandlerProvider.get() as CoreHandler
        val firstEnvironmentValue = component.firstEnvironmentValueProvider.get() as String
        val secondEnvironmentValue = component.secondEnvironmentValueProvider.get() as String
        val thirdEnvironmentValue = component.thirdEnvironmentValueProvider.get() as String
        val fourthEnvironmentValue = component.fourthEnvironmentValueProvider.get() as String
        val fifthEnvironmentValue = component.fifthEnvironmentValueProvider.get() as String
        // The order matters: the values are passed positionally, first through fifth, exactly as
        // they were read above.
        environmentInfo = EnvironmentInfo(
            firstEnvironmentValue,
            secondEnvironmentValue,
            thirdEnvironmentValue,
            fourthEnvironmentValue,
            fifthEnvironmentValue
        )
        stateRepository = component.stateRepositoryProvider.get() as StateRepository
        database = component.databaseProvider.get() as WelredorDb
        logger = component.loggerProvider.get() as EngineLogger
        clientContextProvider = component.clientContextProviderSource.get() as StoreProvider
        // Constructed directly rather than taken from the graph, so no graph consumer shares this
        // instance.
        metricUpdater = EventApi2(23)
        // Only wrapped here; nothing in init calls get() on it.
        runningDependencies = DoubleCheck.lazy(component.runningDependenciesFactory)
        configMonitor = component.configMonitorProvider.get() as ConfigMonitor
        component.userIdProviderSource.get() as UserIdProvider

        // This is launched only after all fields are assigned, because the block receives this and
        // may read any of them.
        sdkScope.launch(block = SdkLaunchBlock(this, null, 7))
        RxErrorLogging.install(logger, LoggingCallback(21))
        // The global slot is claimed only if it is empty. If an earlier instance already installed
        // its handler, that handler stays, and this instance's close() will leave the slot alone.
        if (UrlParams.errorHandler == null) {
            UrlParams.errorHandler = errorHandler
        }

        // Installs the RxDogTag subscribe hooks
        val dogTagBuilder = DogTagBuilder(6, false)
        // The builder's collections are created and the builder is enabled before it is turned
        // into the configuration that the hooks are built from.
        dogTagBuilder.entries = ArrayList<Any?>()
        dogTagBuilder.uniqueEntries = LinkedHashSet<Any?>()
        dogTagBuilder.enabled = true
        val dogTagConfiguration = com.uber.rxdogtag.n_2(dogTagBuilder)
        // The five hooks are assigned while holding the class-object lock, so code that locks the
        // same class never sees a partial set.
        synchronized(com.uber.rxdogtag.p_2::class.java) {
            UrlParams.firstSubscribeHook = com.uber.rxdogtag.k(dogTagConfiguration, 0)
            UrlParams.secondSubscribeHook = com.uber.rxdogtag.k(dogTagConfiguration, 1)
            UrlParams.thirdSubscribeHook = com.uber.rxdogtag.k(dogTagConfiguration, 2)
            UrlParams.fourthSubscribeHook = com.uber.rxdogtag.k(dogTagConfiguration, 3)
            UrlParams.fifthSubscribeHook = com.uber.rxdogtag.k(dogTagConfiguration, 4)
        }

        // The startup action is subscribed with SdkErrorConsumer(this, 0) as its error callback.
        // The resulting subscription is passed to disposables, which close() disposes.
        val startupAction = SdkStartupAction(this, 0)
        disposables.a(
            RxSubscriptions.subscribe(
                io.reactivex.internal.operators.completable.b_2(startupAction, 4).g(io.reactivex.schedulers.e_2.c),
                SdkErrorConsumer(this, 0),
                io.reactivex.rxkotlin.b_2.J
            )
        )
        // When there is no listener, nothing is launched for it.
        if (listener != null) {
            sdkScope.launch(block = ListenerLaunchBlock(this, listener, null, 20))
        }
        // Reading the session manager here forces sessionManagerLazy during construction. Its
        // listener is then set to an SdkFunction tagged 1.
        val loadCallback = getSessionManager()
        loadCallback.listener = SdkFunction(this, 1)
    }

    /**
     * The first call runs the lazy's function. If the function returns something other than
     * UserState, the cast throws ClassCastException.
     */
    fun getUserState(): UserState {
        return userStateLazy.value as UserState
    }

    fun getApiTracker(): ApiCallTracker {
        return apiTrackerLazy.value as ApiCallTracker
    }

    /**
     * Switches to Dispatchers.IO and suspends the caller until IoBlock finishes, then returns
     * IoBlock's Result to the caller's context.
     */
    suspend fun runOnIo(): Result<Any?> {
        return withContext(Dispatchers.IO, IoBlock(this, null, 8))
    }

    /**
     * Reading pageCacheLazy and eventStoreLazy forces them to be built, so close() on an instance
     * that never used them still creates them just to close them.
     */
    override fun close() {
        (pageCacheLazy.value as PageCacheDestination).close()
        (eventStoreLazy.value as TrustUntilCleared).close()
        // The value is not used; reading it forces the queue lazy to be built if it has not been
        // already.
        queueLazy.value as EventQueue
        getApiTracker().trackApiCall(Name.CLOSE, SdkFunction(this, 0))
        // The comparison is by reference, so only the handler this instance installed is cleared.
        if (UrlParams.errorHandler === errorHandler) {
            UrlParams.errorHandler = null
        }
        disposables.dispose()
        // The scope is cancelled last. Any coroutine launched later on this scope is cancelled
        // before it starts.
        sdkScope.cancel()
    }

    /**
     * This goes through the state holder's sdk reference rather than this.runningDependencies. A
     * null user id comes back as "".
     */
    override fun currentUserId(): String {
        val stateHolder = getStateHolder()
        val dependencies = stateHolder.sdk.runningDependencies.get() as RunningDependencies
        val userId = dependencies.userIdProvider.userIdStore.currentUserId()
        return userId ?: ""
    }

    /**
     * Registrars run in list order. An exception from one of them stops the loop, so later
     * registrars are not called. stopWithError passes null.
     */
    fun registerAll(registrationContext: RegistrationContext?) {
        for (registrar in registrars) {
            registrar.register(registrationContext)
        }
    }

    /**
     * The first non-null provider result is cached on the state holder. If the provider returns
     * null, the cache stays null, so the next call asks the provider again, and this call returns
     * emptyMap(). For example, a null first result followed by {"a"→["x"]} yields an empty map and
     * then the map, and every call after that returns the cached map.
     */
    override fun getCurrentActivations(): Map<String, List<String>> {
        val stateHolder = getStateHolder()
        if (stateHolder.currentActivations == null) {
            stateHolder.currentActivations = stateHolder.activationsProvider.get() as Map<String, List<String>>?
        }
        return stateHolder.currentActivations ?: emptyMap()
    }

    fun getSessionManager(): ExperienceLoadCallback {
        return sessionManagerLazy.value as ExperienceLoadCallback
    }

    /**
     * The order is fixed. Registrars are re-run with null, callbacks are updated with null, and
     * the error is reported and logged before metrics switch to Stopped.
     */
    fun stopWithError(message: String, throwable: Throwable) {
        registerAll(null)
        callbacks.update(null)
        getErrorReporter().report(message, throwable)
        logger
        LogWriter.log(6, "Welredor", throwable, ErrorMessage(message, 14))
        metricUpdater
        // copy is given every field explicitly, so both longs and both ints drop to zero and only
        // the new state, which carries the throwable, describes the instance.
        metrics = metrics.copy(0L, 0L, 0, 0, SdkState.Stopped(throwable))
    }

    override fun logger(): EngineLogger {
        return logger
    }

    /**
     * Fire-and-forget: this returns before GamTargetingBlock runs, and the caller receives no
     * result or error.
     */
    override fun recordGamTargeting(cohortIdsAttached: List<Int?>) {
        sdkScope.launch(block = GamTargetingBlock(this, cohortIdsAttached, null, 1))
    }

    /**
     * blockingMostRecent(None) yields None until the mapped stream has emitted something. After
     * that, next() returns the latest mapped Option without waiting for a new emission.
     */
    override fun sessionId(): String? {
        val dependencies = runningDependencies.get() as RunningDependencies
        val sessionIds = dependencies.sessionIdProvider.sessionIdObservable
        val mapper = SessionIdMapper(27)
        val option = sessionIds.map(MappingFunction(mapper, 9))
            .blockingMostRecent(None).iterator().next() as Option<*>
        // None becomes null and Some gives its value cast to String?, so a session id that was
        // never set reads as null rather than throwing.
        return when (option) {
            is None -> null
            is Some -> option.value as String?
        }
    }

    /**
     * Delegates to the API tracker and returns whatever func returns. Reading the tracker forces
     * apiTrackerLazy on the first call.
     */
    override fun <T> trackApiCall(name: Name, func: () -> T): T {
        return getApiTracker().trackApiCall(name, func)
    }

    /**
     * Shared by currentUserId and getCurrentActivations. A cast failure surfaces on the first
     * call.
     */
    fun getStateHolder(): ServiceLocator {
        return stateHolderLazy.value as ServiceLocator
    }

    /**
     * Forces runningDependencies, so calling this early builds the full running graph.
     */
    override fun viewId(): String {
        val dependencies = runningDependencies.get() as RunningDependencies
        return dependencies.viewIdProvider.viewId
    }

    override fun workspaceId(): String {
        return workspaceKey
    }

    /**
     * The first call runs the lazy's function. stopWithError depends on it to report errors.
     */
    fun getErrorReporter(): ErrorReporter {
        return errorReporterLazy.value as ErrorReporter
    }

    companion object {
        @JvmStatic
        fun metricTrackerOf(sdk: WelredorSdk): Some<com.welredor.android.metrics.a_2> {
            val dependencies = sdk.runningDependencies.get() as RunningDependencies
            return Some(dependencies.metricTracker)
        }
    }
}
