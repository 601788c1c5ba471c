/*
 * Each call dispatches on the kind fixed at construction and casts captured and input to the types
 * that branch expects, so the creator must pair kind with a matching captured value and callers
 * must pass matching input, or a ClassCastException follows. The branches cover pixel conversion
 * and string rendering of collections, maps and type projections. They also cover event-sync
 * bookkeeping, batch deduplication, segment enter and exit events, an identify request chain,
 * streaming encoded events to listeners and folding metric samples into SdkMetrics. The else
 * branch handles kind 28 and every kind not listed.
 */
package app.ui2

import app.analytics.TrackedEvent
import app.config.ClientConfig
import app.consent.experience.ResultCallbackAdapter
import consent.sync.SegmentProcessorMessage
import app.daotasks.DaoTask
import app.dispatch.DispatchLambda
import app.display.DensityUtils
import app.util2.ErrorLogger
import app.errors.EngineLogger
import app.events.EventLambdas
import app.events.EventMapper
import app.events.EventPublisher
import app.events.EventSyncDependencies
import app.events.FieldExtractor
import app.events.FunctionWrapper
import app.events.ResultState
import app.events.RxFunctionAdapter
import app.events.UserEventStore
import app.events.UserIdAndSessionId
import app.events.UserIdentifier
import app.eventstore.EventEntity
import app.expressions.ExpressionCompiler
import app.flutter.ProfileInstallerCore
import app.flutter.StreamListener
import app.flutter.StreamState
import app.identity.IdentifyDependencies
import app.identity.IdentifyResponseHandler
import app.identity.UserIdProvider
import app.janus.callbacks.JanusCallback
import app.lambdas.ForwardingLambda
import app.lambdas.PairCaptureLambda
import app.lambdas.ValueCaptureLambda
import app.logging.Logging
import app.metrics2.ViewConfigurationCompanion
import app.network.ClientAttributes
import app.paywall2.PurchaseViewModel
import app.purchase.PurchaseManager
import app.query.MapQueryStates
import app.query.QueryStates
import app.storage.EventDaoImpl
import app.util2.BlockingRunner
import app.util2.EventEncoder
import app.util2.KeyListProvider
import app.util2.NetworkUtils
import app.views.ModelHolder
import app.views.SizedImageView
import com.welredor.android.common.model.RequestError
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.event.api.model.ClientInfo
import com.welredor.android.event.api.model.TrackBatchEventResponse
import com.welredor.android.event.api.model.TrackEventResponse
import com.welredor.android.identify.api.model.IdentifyBody
import com.welredor.android.identify.api.model.IdentifyResponse
import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState
import io.reactivex.Single
import io.reactivex.schedulers.Timed
import java.util.Date
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.json.JsonElement

/** Bundles many small one-argument callbacks; [kind] selects the one that runs and [captured] is the value it closes over. */
public class SwitchLambda(public val captured: Any?, public val kind: Int) : (Any?) -> Any? {
   /**
    * Stores the sample as captured under kind 28, which reaches the else branch; the metrics
    * argument is not kept.
    */
   constructor(metrics: com.welredor.android.metrics.a_2, sample: ViewConfigurationCompanion) : this(sample, 28)

   public override operator fun invoke(input: Any?): Any? {
      return when (kind) {
         // Kinds 0 and 1 differ only in the captured view type; both hand the nullable input and
         // that view's context to DensityUtils.toPixels.
         0 -> {
            val view = captured as ModelHolder
            val value = input as Int?
            DensityUtils.toPixels(value, view.context)
         }
         1 -> {
            val view = captured as SizedImageView
            val value = input as Int?
            DensityUtils.toPixels(value, view.context)
         }
         2 -> {
            val compiler = captured as ExpressionCompiler
            // The provider is called again on every invocation, so lastResult pairs each input
            // with a freshly provided value rather than a cached one.
            val provided = (compiler.valueProvider as () -> Any?).invoke()
            compiler.lastResult = Pair(input, provided)
            Unit
         }
         3 -> {
            val descriptor = captured as Ui.e0_2
            val index = input as Int
            descriptor.e[index] + ": " + descriptor.h(index).a()
         }
         4 -> {
            val serializer = captured as Ui.r0
            val builder = input as Si.a_2
            Si.a_2.a(builder, "first", serializer.a.a())
            Si.a_2.a(builder, "second", serializer.b.a())
            Si.a_2.a(builder, "third", serializer.c.a())
            Unit
         }
         5 -> {
            val observer = captured as W.s
            // The lock on observer.g covers both the lazy creation of the reads container and the
            // final call. Two calls here therefore cannot each create and register a separate
            // container.
            synchronized(observer.g) {
               val scopeMap = observer.i!!
               val scope = scopeMap.b!!
               val token = scopeMap.d
               var reads = scopeMap.c
               // On the first call for a scope map, the new container is stored in c and passed to
               // f.l before use; later calls reuse the stored one.
               if (reads == null) {
                  reads = w.z_2()
                  scopeMap.c = reads
                  scopeMap.f.l(scope, reads)
               }
               scopeMap.c(input, token, scope, reads)
            }
            Unit
         }
         6 -> {
            // A collection that contains itself prints that element as (this Collection) instead
            // of recursing into its own toString without end.
            if (input === (captured as AbstractCollection<*>)) "(this Collection)" else input.toString()
         }
         7 -> {
            val map = captured as AbstractMap<*, *>
            val entry = input as Map.Entry<*, *>
            val builder = StringBuilder()
            val key = entry.key
            // A key or value that is the map itself is shown as (this Map) to avoid endless
            // recursion; an ordinary entry with key a and value 1 becomes a=1.
            val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
            val value = entry.value
            keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
         }
         8 -> {
            val encoder = captured as Wi.r_2
            val node = input as JsonElement
            // The key is the last element of encoder.a, so that list must not be empty when this
            // runs, or last() throws NoSuchElementException.
            encoder.L(encoder.a.last() as String, node)
            Unit
         }
         9 -> {
            (captured as io.reactivex.subjects.d_2<Any?>).onNext((input as SdkConfiguration).e)
            Unit
         }
         10 -> {
            val queryStates = captured as QueryStates
            val list = input as List<*>
            Triple(queryStates, list, Wg.w_2.J)
         }
         11 -> {
            val info = captured as ClientInfo
            val map = input as MutableMap<String, Any?>
            // Any earlier value under client is overwritten, and the same map instance is
            // returned.
            map.put("client", info)
            map
         }
         12 -> {
            val deps = captured as EventSyncDependencies
            val pair = input as Pair<*, *>
            val event = pair.first as EventEntity
            val response = pair.second as TrackBatchEventResponse
            val eventId = event.id
            // Status starts as INVALID and changes only for a result of the x4.b_2 shape. A code
            // from 200 to 299 takes the track response's status, and any other code that
            // NetworkUtils.isClientError rejects becomes UNPUBLISHED. A client error keeps
            // INVALID.
            var status: String? = "INVALID"
            val dao = deps.dao
            val result = response.b
            if (result is x4.b_2<*>) {
               val trackResponse = result.a as TrackEventResponse
               val time = trackResponse.b
               val code = response.a
               // The range is half-open, so 200 and 299 count as success and 300 does not; in
               // every case of this shape the time comes from the track response.
               if (200 <= code && code < 300) {
                  status = trackResponse.a
               } else if (!NetworkUtils.isClientError(code)) {
                  status = "UNPUBLISHED"
               }
               dao.updateStatus(eventId, status, time)
            } else {
               // A result of neither shape throws B0.e_2 before anything is written for the event.
               if (result !is x4.a_2<*>) {
                  throw B0.e_2(false)
               }

               // A request error is logged together with the event, and the event is marked
               // INVALID while keeping its own stored time.
               val error = result.a as RequestError
               Logging.logError(deps.logger, PairCaptureLambda(16, event, error))
               dao.updateStatus(eventId, "INVALID", event.time)
            }

            Unit
         }
         13 -> {
            val seenIds = captured as LinkedHashSet<Any?>
            val allEvents = input as List<*>
            // Returns only events not seen before and remembers every id of this batch.
            synchronized(seenIds) {
               // The set is updated only after filtering, so an id repeated within one batch
               // passes every time: with an empty set, a batch holding two events with id a
               // returns both.
               val unseen = allEvents.filter { !seenIds.contains((it as EventEntity).id) }
               seenIds.addAll(allEvents.map { (it as EventEntity).id })
               unseen
            }
         }
         14 -> {
            val configuration = captured as SdkConfiguration
            val list = input as List<*>
            Pair(list, configuration)
         }
         15 -> {
            val store = captured as UserEventStore
            val id = input as String
            val dao = store.dao
            BlockingRunner.run((dao as EventDaoImpl).database, false, true, ValueCaptureLambda(id, 8))
            Unit
         }
         16 -> {
            val identifier = captured as UserIdentifier
            // The input carries the user, the query states and a pair of user index and result
            // state, and the Timed timestamp becomes the date of every generated event.
            val timed = input as Timed<*>
            val triple = timed.value() as Triple<*, *, *>
            val user = triple.first as UserIdAndSessionId
            val queryStates = triple.second as QueryStates
            val pair = triple.third as Pair<*, *>
            val userIndex = pair.first as Int
            val resultState = pair.second as ResultState
            val date = Date(timed.time())
            val logger = identifier.logger
            Logging.log(logger, DispatchLambda(queryStates, 24))
            val segments = ArrayList<Any?>()
            // Only keys that parse as integers become segment ids; keys 3, x and 7 give [3, 7],
            // and the non-numeric key is skipped.
            for (key in KeyListProvider.keys(queryStates) as Iterable<*>) {
               val segment = (key as String).toIntOrNull()
               if (segment != null) {
                  segments.add(segment)
               }
            }

            Logging.log(logger, SegmentProcessorMessage(2, segments))
            val activeSegments = ArrayList<Any?>()
            // A current segment is kept only when its id, turned back into a string, is still a
            // key of the states map, which requires queryStates to be a MapQueryStates.
            for (segment in identifier.currentSegments as Iterable<*>) {
               val segmentId = (segment as Number).toInt()
               if ((queryStates as MapQueryStates).states.containsKey(segmentId.toString())) {
                  activeSegments.add(segment)
               }
            }

            // Segments that are new in this state versus segments that are no longer present.
            val entered = segments.toMutableSet()
            // With segments [1, 2] and activeSegments [2], entered is {1} and exited is empty, so
            // one entered event and no exited events are produced.
            entered.removeAll(activeSegments)
            val enteredEvents = entered.asSequence().map(FunctionWrapper(24))
            val exited = activeSegments.toMutableSet()
            exited.removeAll(segments)
            val exitedEvents = exited.asSequence().map(FunctionWrapper(25))
            Logging.log(logger, SegmentProcessorMessage(3, activeSegments))
            Logging.log(logger, FieldExtractor(enteredEvents, 0))
            Logging.log(logger, FieldExtractor(exitedEvents, 1))
            // Exited events come before entered events in the combined lazy sequence, and toList
            // below runs the EventMapper mapping again on its own pass.
            val events = sequenceOf(exitedEvents, enteredEvents).flatMap(EventMapper(identifier, segments, date, 0))
            identifier.recordEvents(events, user.userId)
            val collection = events.toList()
            if (!collection.isEmpty()) {
               // A non-empty list goes by result state ordinal: 0 publishes the list on the
               // publisher's subject, 1 stores a copy of the events through a DaoTask with the
               // user index, and any other ordinal throws.
               when (resultState.ordinal) {
                  0 -> {
                     val publisher = identifier.publisher as EventPublisher
                     publisher.subject.onNext(collection)
                  }
                  1 -> {
                     val dao = identifier.dao
                     val eventArray = (collection as Collection<EventEntity>).toTypedArray()
                     val eventCopy = eventArray.copyOf()
                     val daoImpl = dao as EventDaoImpl
                     BlockingRunner.run(daoImpl.database, false, true, DaoTask(daoImpl, userIndex, 2, eventCopy)) as List<*>
                  }
                  else -> throw B0.e_2(false)
               }
            }

            Unit
         }
         17 -> {
            (captured as EngineLogger).log(input as w.e_2)
            Unit
         }
         18 -> {
            captured as TypeReference
            val projection = input as KTypeProjection
            // A null variance is the star projection; otherwise the type name gets an in or out
            // prefix, so OUT with String gives out String.
            val variance = projection.variance
            val type = projection.type
            if (variance == null) {
               "*"
            } else {
               // A type that is a TypeReference is rendered with asString(true); any other type
               // falls back to toString.
               val typeName = (type as? TypeReference)?.asString(true) ?: type.toString()
               when (variance) {
                  KVariance.INVARIANT -> typeName
                  KVariance.IN -> "in " + typeName
                  KVariance.OUT -> "out " + typeName
               }
            }
         }
         19 -> {
            val viewModel = captured as PurchaseViewModel
            input as List<*>
            PurchaseManager.config
            val callback = JanusCallback(viewModel, 7)
            // With a live connection, the callback runs through runWithConnection. Without one, a
            // pending store is required. The retry then runs at once with null arguments and
            // ErrorLogger.DEFAULT when no connection is in progress, or after onConnected
            // otherwise.
            if (PurchaseManager.connection != null) {
               PurchaseManager.runWithConnection(ForwardingLambda(callback, 11))
            } else {
               if (PurchaseManager.pendingStore == null) {
                  throw B0.e_2(false)
               }

               val retry = JanusCallback(callback, 8)
               if (!PurchaseManager.isConnecting()) {
                  retry.handle(null, null, ErrorLogger.DEFAULT)
               } else {
                  PurchaseManager.onConnected(ResultCallbackAdapter(retry, 2))
               }
            }

            Unit
         }
         20 -> {
            val value = captured as Long?
            input as Long
            // The Long input is only type-checked; the captured value, possibly null, is returned.
            value
         }
         21 -> {
            val deps = captured as IdentifyDependencies
            val aliases = input as List<*>
            // The request carries the current user id and the aliases, and passes first through
            // the network transformer, then through an error transformer that captures deps and
            // aliases.
            val request: Single<IdentifyResponse> =
               deps.api.identify(IdentifyBody(deps.userState.current.userId(), aliases))
            val composer = deps.composer
            val checked = request.compose(composer.networkTransformer())
               .compose(composer.errorTransformer(PairCaptureLambda(19, deps, aliases)))
            // Zipping with a single of the aliases gives the response handlers both the response
            // and the alias list.
            val just = Single.just(aliases)
            val zipped = Single.zip(checked, just, io.reactivex.rxkotlin.a_2.P)
            val onResponse = RxFunctionAdapter(IdentifyResponseHandler(deps, aliases, 0), 19)
            // Errors from the first handler stage go to NetworkUtils.logErrors with
            // deps.errorReporter before the second handler maps the result.
            val handled = NetworkUtils.logErrors(
               io.reactivex.internal.operators.single.d_2(zipped, onResponse, 1), deps.errorReporter, EventLambdas(15)
            )
            val onResult = RxFunctionAdapter(IdentifyResponseHandler(deps, aliases, 1), 16)
            val mapped = io.reactivex.internal.operators.single.d_2(handled, onResult, 0)
            val completable = io.reactivex.internal.operators.completable.b_2(mapped, 5)
            // Nothing in this branch subscribes; the wrapped completable is returned for the
            // caller to run.
            io.reactivex.internal.operators.completable.b_2(completable, 8)
         }
         22 -> {
            val provider = captured as UserIdProvider
            provider.userId = input as String
            Unit
         }
         23 -> {
            val clientConfig = captured as ClientConfig
            val builder = input as Sf.f_2
            val baseUrl = clientConfig.baseUrl
            ag.C_2.b(builder.b, baseUrl)
            Unit
         }
         24 -> {
            (captured as ForwardingLambda).invoke(input as List<*>, null)
            Unit
         }
         25 -> {
            val attributes = captured as ClientAttributes
            val headers: Bh.b_2 = input as ag.m_2

            // Every configured header is copied into the input builder through q0; a key or value
            // that is not a String makes its cast throw.
            for (entry in (attributes.headers as HashMap<*, *>).entries) {
                val key = entry.key as String
                val value = entry.value as String
                headers.q0(key, value);
            }

            Unit
         }
         26 -> {
            val data = captured as LookalikeData
            input as Throwable
            // Any error is answered by emitting the captured data; the throwable is only
            // type-checked.
            Single.just(data)
         }
         27 -> {
            val core = captured as ProfileInstallerCore
            val event = input as TrackedEvent
            // The result is true when the stream is enabled and active and either the encoded
            // payload is null or some listener has a sink. A null payload leaves handled at its
            // starting true value.
            var handled = true
            val state = core.state.value as StreamState
            if (state.enabled && state.active) {
                val payload = EventEncoder.encode(event.payload())
                if (payload != null) {
                    val lock = core.lock
                    lock.lock()
                    try {
                        // Delivered to the first listener that currently has a sink.
                        handled = false
                        for (listener in core.listeners) {
                            val sink = (listener as StreamListener).sink.value as qf.g_2?
                            if (sink != null) {
                                sink.success(payload)
                                handled = true
                                break
                            }
                        }
                    } finally {
                        lock.unlock()
                    }
                }
            } else {
                handled = false
            }
            handled
        }
         else -> {
            // A duration sample in seconds is stored as whole milliseconds, truncated: 1.25
            // becomes 1250 and 0.0015 becomes 1.
            val sample = captured as ViewConfigurationCompanion
            val metrics = input as SdkMetrics
            val name = sample.name
            val value = sample.value
            // The initialisation duration replaces component1 and sets the state to Running, and
            // the query-language duration replaces component2. A sample with any other name yields
            // null.
            if (name == "sdk_initialisation_task_duration_seconds")
               metrics.copy(
                  (value * 1000).toLong(), metrics.component2(), metrics.component3(), metrics.component4(),
                  SdkState.Running
               )
            else
               if (sample.name == "sdk_events_querylanguage_seconds")
                  metrics.copy(
                     metrics.component1(), (value * 1000).toLong(), metrics.component3(), metrics.component4(),
                     metrics.component5()
                  )
               else null
         }
      }
   }
}
