/*
 * Produces one dependency of a PageSession, chosen by variant, from the session's other
 * dependencies. Variants 0 and 1 return one of two existing providers depending on a configuration
 * flag. Variants 3, 6, 7 and 8 wrap Moshi adapters under a cache name. The other variants
 * construct a new repository or provider on every call. Streams given to those objects are first
 * mapped through CallbackAdapter wrapping an EventMapping, and each variant pairs a mapper id with
 * its own adapter variant.
 */
package app.async

import app.cache.AdapterFactory
import app.cache.NamedAdapter
import app.classification.ClmSegmentProvider
import app.config.ConfigProviderImpl
import app.events.EventMapping
import app.persistence.EventRepository
import app.persistence.ReportingEventRepository
import app.segments.SegmentResolver
import com.welredor.android.TriggersProviderImpl
import com.welredor.android.classificationmodels.api.ClmSegmentationApi
import com.squareup.moshi.Types

class ComponentFactory(private val owner: PageSession, private val variant: Int) : () -> Any {
    override fun invoke(): Any {
        return when (variant) {
            0 -> {
                val configuration = (owner.configProvider as ConfigProviderImpl).configuration
                val mapper = EventMapping(23)
                // blockingMostRecent(false) yields the latest value the configuration has emitted,
                // or false if it has emitted nothing yet. In that case fallbackClassifier is
                // returned. The mapped value must be a Boolean, or the cast throws.
                if (configuration.map(CallbackAdapter(mapper, 3)).blockingMostRecent(false).iterator().next() as Boolean) {
                    owner.clmSegmentProvider
                } else {
                    owner.fallbackClassifier
                }
            }
            1 -> {
                val configuration = (owner.configProvider as ConfigProviderImpl).configuration
                val mapper = EventMapping(24)
                // Same choice as variant 0, but it reads the flag through mapper 24 and adapter
                // variant 4.
                if (configuration.map(CallbackAdapter(mapper, 4)).blockingMostRecent(false).iterator().next() as Boolean) {
                    owner.clmSegmentProvider
                } else {
                    owner.fallbackClassifier
                }
            }
            2 -> {
                val configProvider = owner.configProvider
                val classificationProvider = owner.classificationProvider
                val updates = owner.stateProvider.updates
                val mapper = EventMapping(26)
                // The update stream is mapped through adapter variant 6 before it reaches the
                // resolver. The constructor takes classificationSource before
                // classificationProvider.
                val mappedUpdates = updates.map(CallbackAdapter(mapper, 6))
                val classificationSource = owner.classificationSource
                val eventStore = owner.eventStore
                val settings = owner.settings
                SegmentResolver(configProvider, classificationSource, classificationProvider, mappedUpdates, eventStore, settings)
            }
            3 -> {
                val factory = owner.adapterFactory
                // Int::class.javaObjectType gives java.lang.Integer, because a generic type
                // argument cannot be primitive int, so the type built here is List<Integer>.
                val adapter = factory.create(Types.newParameterizedType(List::class.java, Int::class.javaObjectType))
                // The adapter is stored under the name "cachedSegments"; each cache variant uses
                // its own name.
                NamedAdapter("cachedSegments", adapter)
            }
            4 -> {
                val dao = owner.database.eventDao()
                val errorReporter = owner.errorReporter
                val logger = owner.logger
                val debugActionRecorder = owner.debugActionRecorder
                val dispatcher = Ei.E_2.t(owner.executorProvider.executor())
                // A new scope is built on every invoke over the executor from executorProvider, so
                // repositories made by separate calls do not share a scope.
                val scope = Ei.E_2.c(Ei.v0_2(dispatcher))
                val clock = EpochMillisSupplier
                EventRepository(dao, errorReporter, logger, debugActionRecorder, scope)
            }
            5 -> {
                val repository = owner.repository
                val moshi = owner.moshi
                val errorReporter = owner.errorReporter
                AdapterFactory(repository, moshi, errorReporter)
            }
            6 -> {
                val factory = owner.adapterFactory
                val listClass = List::class.java
                val mapClass = Map::class.java
                val listType = Types.newParameterizedType(listClass, Int::class.javaObjectType)
                // The type built here is Map<String, List<Integer>>.
                val adapter = factory.create(Types.newParameterizedType(mapClass, String::class.java, listType))
                NamedAdapter("cachedReactions", adapter)
            }
            7 -> {
                val factory = owner.adapterFactory
                // The type built here is List<String>.
                val adapter = factory.create(Types.newParameterizedType(List::class.java, String::class.java))
                NamedAdapter("cachedCohorts", adapter)
            }
            8 -> {
                val factory = owner.adapterFactory
                val listClass = List::class.java
                val mapClass = Map::class.java
                val listType = Types.newParameterizedType(listClass, String::class.java)
                // The type built here is Map<String, List<String>>.
                val adapter = factory.create(Types.newParameterizedType(mapClass, String::class.java, listType))
                NamedAdapter("cachedActivations", adapter)
            }
            9 -> {
                val updates = owner.stateProvider.updates
                val mapper = EventMapping(25)
                // The update stream is mapped through adapter variant 5 before the triggers
                // provider receives it.
                val mappedUpdates = updates.map(CallbackAdapter(mapper, 5))
                val configProvider = owner.configProvider
                val errorReporter = owner.errorReporter
                val logger = owner.logger
                TriggersProviderImpl(mappedUpdates, configProvider, errorReporter, logger)
            }
            10 -> {
                val eventRepository = owner.eventRepository
                val errorReporter = owner.errorReporter
                // Wraps the owner's existing eventRepository together with the errorReporter.
                ReportingEventRepository(eventRepository, errorReporter)
            }
            else -> {
                // Any variant outside 0 to 10 lands here. Ids go through adapter variant 1 and
                // updates through variant 2. The segmentation API is created from serviceFactory,
                // and the scope runs on classificationWorker's executor.
                val ids = owner.idProvider.ids
                val idMapper = EventMapping(21)
                val mappedIds = ids.map(CallbackAdapter(idMapper, 1))
                val configProvider = owner.configProvider
                val api = owner.serviceFactory.create(ClmSegmentationApi::class.java)
                val updates = owner.stateProvider.updates
                val stateMapper = EventMapping(22)
                val mappedUpdates = updates.map(CallbackAdapter(stateMapper, 2))
                val networkHandler = owner.networkHandler
                val dispatcher = Ei.E_2.t(owner.classificationWorker.executor)
                val scope = Ei.E_2.c(Ei.v0_2(dispatcher))
                ClmSegmentProvider(mappedIds, configProvider, api, mappedUpdates, networkHandler, scope)
            }
        }
    }
}
