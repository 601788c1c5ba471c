/*
 * Packs many unrelated one-argument callbacks into one function type: the constructor captures a
 * target object and an integer kind, and invoke casts the target and the argument to whatever that
 * kind expects, then runs that body. The bodies cover database wiring, building the connectivity
 * and usage-upload streams, forwarding consent events to Flutter and to Fides listener channels,
 * recomposer shutdown, serial-descriptor building and small arithmetic on pairs. A kind paired
 * with the wrong target or argument fails with a ClassCastException only when invoke runs, so
 * callers must match them. No state is kept beyond the two constructor values.
 */
package app.dispatch

import backoff.BackoffPolicy
import builtins.PrimitiveDescriptors
import bytes.ByteSink
import callbacks.PairConsumer
import collections.ObjectSet
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import com.elvavex.janussdk.android.events.FidesEventType
import com.elvavex.janussdk.android.events.JanusEvent
import com.elvavex.janussdk.android.events.JanusEventType
import com.elvavex.janussdk.android.models.NoticesServedResponse
import com.elvavex.janussdk.android.ui.view.PrivacyExperienceActivity
import com.welredor.android.EventTrackerImpl
import com.welredor.android.TriggersProviderImpl
import com.welredor.android.config.api.model.SdkConfiguration
import connectivity.CompletionCallback
import connectivity.ConnectivityMonitor
import connectivity.ConnectivityPoller
import coroutines.ExceptionFactory
import db.Database
import descriptors.ClassDescriptor
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.SerialKinds
import events.Event
import events.EventDispatcher
import factory.DescriptorFactory
import fides.FidesEventForwarder
import flutter.ConsentFlutterPlugin
import font.TypefaceRequest
import font.TypefaceResolver
import functional.Either
import functional.Option
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.schedulers.Schedulers
import json.JsonEncoder
import runtime.CompositionScheduler
import runtime.SchedulerState
import runtime.ValueRecorder
import rx.RxFunctionAdapter
import serialization.PolymorphicTypeSerializer
import snapshots.TrackedState
import storage.FailedState
import storage.StorageSession
import sync.LockWaiter
import sync.OwnedMutex
import tasks.CallableTask
import timing.Ticker
import tracking.LinearBackoff
import tracking.ProgressListener
import usage.UsageCallback
import usage.UsageError
import usage.UsageFunctionAdapter
import usage.UsageReporter
import usage.UsageUpload
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * The kind alone decides what target must be; any kind not matched below, such as 29 and up or a
 * negative one, treats target as a ClassDescriptor and the argument as an index.
 */
class ReactiveCallback(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds kind 24, whose invoke unlocks the given mutex with a null owner; only the mutex is
     * kept.
     */
    constructor(mutex: OwnedMutex, waiter: LockWaiter) : this(mutex, 24)

    // Each kind selects one callback body operating on the captured target.
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            // Returns whatever the task's call returns and ignores the argument.
            0 -> (target as CallableTask).call()

            1 -> {
                (target as DatabaseHolder).database = o as Database
                Unit
            }

            // Returns the database the factory creates from the incoming configuration.
            2 -> (target as DatabaseFactory).create(o as DatabaseConfiguration)

            // The target is a no-argument function, so the argument is dropped.
            3 -> (target as () -> Any?).invoke()

            // The throwable is logged and Unit is returned, so the error is not rethrown from
            // here.
            4 -> {
                (target as ConnectivityMonitor).logger.error("Error emitting connectivity status", o as Throwable)
                Unit
            }

            5 -> {
                val poller = target as ConnectivityPoller
                // With ERROR backpressure, the flowable signals an error when downstream falls
                // behind instead of buffering items.
                val flowable = poller.source.statusObservable.toFlowable(BackpressureStrategy.ERROR)
                val filtered = io.reactivex.internal.operators.flowable.r_2(
                    flowable,
                    RxFunctionAdapter(SimpleCallback(6), 9),
                    0,
                )
                val mapped = io.reactivex.internal.operators.flowable.d_2(
                    filtered,
                    RxFunctionAdapter(SimpleCallback(7), 10),
                    1,
                )
                val scheduler = Schedulers.c
                val bufferSize = Flowable.bufferSize()
                // These checks throw before the last operator is built if the scheduler is null or
                // the buffer size is not positive.
                ObjectHelper.requireNonNull(scheduler, "scheduler is null")
                ObjectHelper.verifyPositive(bufferSize, "bufferSize")
                io.reactivex.internal.operators.flowable.D_2(mapped, scheduler, bufferSize)
            }

            6 -> {
                (target as Ref.IntRef).element = 0
                Unit
            }

            7 -> {
                (target as EventDispatcher).dispatch(o as Event)
                Unit
            }

            8 -> {
                val sink = target as ByteSink
                sink.write(o as ByteArray)
                // Flushing after each write pushes the bytes out before null is returned.
                sink.flush()
                null
            }

            9 -> {
                val reporter = target as UsageReporter
                val (name, usage, configuration) =
                    o as Triple<String, Map<String, Map<String, Any?>>, SdkConfiguration>
                // Drop ignored keys, then drop entries left empty.
                val filtered = usage
                    .mapValues { (_, values) -> values.filterKeys { it !in configuration.q } }
                    .filterValues { it.isNotEmpty() }
                // Example: usage {"a": {"x": 1}, "b": {"y": 2}} with x in configuration.q first
                // becomes {"a": {}, "b": {"y": 2}}, then {"b": {"y": 2}}, and the length of that
                // JSON is what the limit checks.
                val length = JsonEncoder.encode(filtered).length
                // Up to 51200 characters goes to the upload; anything longer becomes a failing
                // Single whose UsageError names the length, so oversized usage is never sent.
                val single: Single<Any?> = if (length <= 51200) {
                    io.reactivex.internal.operators.single.c_2(
                        UsageUpload(reporter, configuration, name, filtered),
                        1,
                    )
                } else {
                    Single.d(UsageError("Usage too large: $length > 51200", 0))
                }
                val subscribed = single.h(Schedulers.c)
                // UsageCallback variants 0 and 1 both receive the reporter and the filtered map,
                // and they are attached in that order.
                val onSuccess = UsageFunctionAdapter(UsageCallback(reporter, filtered, 0), 19)
                val withSuccess = io.reactivex.internal.operators.single.d_2(subscribed, onSuccess, 0)
                val onError = UsageFunctionAdapter(UsageCallback(reporter, filtered, 1), 20)
                val withError = io.reactivex.internal.operators.single.d_2(withSuccess, onError, 1)
                val completable = io.reactivex.internal.operators.completable.b_2(withError, 5)
                val fallback = UsageFunctionAdapter(SimpleCallback(26), 16)
                io.reactivex.internal.operators.completable.d_2(1, completable, fallback)
            }

            10 -> {
                // A null response clears the stored history id.
                val response = o as NoticesServedResponse?
                (target as PrivacyExperienceActivity).Q = response?.servedNoticeHistoryId
                Unit
            }

            11 -> {
                val session = target as StorageSession
                val connection = session.connection
                // A failure is published before the connection is closed.
                val error = o as Throwable?
                if (error != null) session.state.publish(FailedState(error))
                // The close happens only if the connection was already created, so ending the
                // session never opens one just to close it.
                if (connection.isInitialized()) connection.value.close()
                Unit
            }

            12 -> {
                val plugin = target as ConsentFlutterPlugin
                val event = o as JanusEvent
                try {
                    // The payload carries the event type as a string and the detail as a map of
                    // plain values.
                    val payload = HashMap<String, Any?>()
                    payload["eventType"] = event.eventType.toString()
                    val details = HashMap<String, Any?>()
                    val detail = event.detail
                    if (detail != null) {
                        for ((key, entryValue) in detail) {
                            var value = entryValue
                            // Enums become lowercase names using the ROOT locale, so casing does
                            // not depend on the device locale, and Dates become epoch
                            // milliseconds; all other values pass through unchanged.
                            if (value is Enum<*>) {
                                value = value.toString().lowercase(Locale.ROOT)
                            } else if (value is Date) {
                                value = value.time
                            }
                            details[key] = value
                        }
                    }
                    payload["detail"] = details
                    // The payload is posted to the UI thread; if there is no activity, nothing is
                    // sent.
                    plugin.activity?.runOnUiThread(BoundRunnable(11, plugin, payload))
                } catch (e: Exception) {
                    plugin.pluginLogger.log("Failed to send event to Flutter", LogLevel.ERROR, null, e)
                    e.printStackTrace()
                }
                Unit
            }

            13 -> {
                val forwarder = target as FidesEventForwarder
                val event = o as JanusEvent
                // An event is forwarded only when forwarding is enabled and the event itself asks
                // for it.
                if (forwarder.propagationEnabled && event.shouldPropagateToFidesJS) {
                    val detail = LinkedHashMap<String, Any?>()
                    val value: String
                    // Each supported Janus event type maps to one Fides event name, and other
                    // types return without sending anything.
                    when (event.eventType) {
                        JanusEventType.EXPERIENCE_SHOWN -> value = FidesEventType.FIDES_UI_SHOWN.value

                        JanusEventType.EXPERIENCE_INTERACTION -> {
                            value = FidesEventType.FIDES_UI_CHANGED.value
                            val interaction = event.detail?.get("interaction")
                            if (interaction != null) detail["consent"] = interaction
                        }

                        JanusEventType.EXPERIENCE_CLOSED -> {
                            value = FidesEventType.FIDES_MODAL_CLOSED.value
                            val extraDetails = LinkedHashMap<String, Any?>()
                            val closeMethod = event.detail?.get("closeMethod")
                            if (closeMethod != null) extraDetails["consentMethod"] = closeMethod
                            // extraDetails is always added, and it stays empty when no close
                            // method is given.
                            detail["extraDetails"] = extraDetails
                        }

                        JanusEventType.EXPERIENCE_SELECTION_UPDATING -> {
                            value = FidesEventType.FIDES_UPDATING.value
                            val consent = event.detail?.get("consent")
                            if (consent != null) detail["consent"] = consent
                        }

                        JanusEventType.EXPERIENCE_SELECTION_UPDATED -> {
                            value = FidesEventType.FIDES_UPDATED.value
                            // This uses the current global consent, not the event's detail.
                            detail["consent"] = Janus.consent
                        }

                        else -> return Unit
                    }
                    // Every listener gets the same name and the same detail map instance.
                    for (listener in forwarder.listeners) {
                        listener.channel.send(value, detail)
                    }
                }
                Unit
            }

            14 -> {
                val resolver = target as TypefaceResolver
                val request = o as TypefaceRequest
                val fontWeight = request.fontWeight
                val fontStyle = request.fontStyle
                val fontSynthesis = request.fontSynthesis
                val cacheKey = request.cacheKey
                // A copy of the request is resolved with null as its first constructor argument
                // and every other field kept, and the resolved value is returned.
                resolver.resolve(TypefaceRequest(null, fontWeight, fontStyle, fontSynthesis, cacheKey)).value
            }

            15 -> EventTrackerImpl.i(target as EventTrackerImpl, o as Either)

            16 -> {
                val source = (target as com.welredor.android.a_2).O
                io.reactivex.internal.operators.maybe.b_2(source, 1)
            }

            17 -> {
                val policy = target as BackoffPolicy
                val (first, second) = o as Pair<Number, Number>
                // Example: first 3 with a step of 2 gives (6, second); a policy that is not a
                // LinearBackoff fails the cast.
                Pair(first.toLong() + 1L + (policy as LinearBackoff).step, second.toLong())
            }

            18 -> {
                val listener = target as ProgressListener
                val pair = o as Pair<Number, Number>
                val first = pair.first.toLong()
                // Example: the pair (2, 5) calls the listener with (10, 2), the product first and
                // then the pair's first value.
                listener.invoke(pair.second.toLong() * first, first)
                Unit
            }

            19 -> TriggersProviderImpl.B(target as Option, o as SdkConfiguration)

            20 -> {
                (target as io.reactivex.disposables.b_2).dispose()
                Unit
            }

            21 -> {
                (target as ValueRecorder).record(o)
                Unit
            }

            22 -> {
                val scheduler = target as CompositionScheduler
                val cause = o as Throwable?
                val cancellation = ExceptionFactory.cancellation("Recomposer effect job completed", cause)
                synchronized(scheduler.stateLock) {
                    // If an effect job exists, the state moves to ShuttingDown, the job is
                    // cancelled, the pending task is cleared and a completion callback keeps the
                    // original cause; otherwise the cancellation becomes the close cause and the
                    // state goes straight to ShutDown.
                    val job = scheduler.effectJob
                    if (job != null) {
                        scheduler.state.update(null, SchedulerState.ShuttingDown)
                        job.cancel(cancellation)
                        scheduler.pendingTask = null
                        job.onCompletion(CompletionCallback(13, scheduler, cause))
                    } else {
                        scheduler.closeCause = cancellation
                        scheduler.state.update(null, SchedulerState.ShutDown)
                    }
                }
                Unit
            }

            23 -> {
                val set = target as ObjectSet
                // A TrackedState is marked before it is added; every other value is added
                // unchanged.
                if (o is TrackedState) o.markRead(4)
                set.add(o)
                Unit
            }

            24 -> {
                (target as OwnedMutex).unlock(null)
                Unit
            }

            25 -> {
                (target as Ticker).tick()
                Unit
            }

            26 -> {
                val serializer = target as PolymorphicTypeSerializer
                val builder = o as DescriptorBuilder
                // The descriptor gets two elements: "type" as a string and "value" as a dynamic
                // descriptor named Polymorphic<...> after the base class's typeName().
                DescriptorBuilder.element(builder, "type", PrimitiveDescriptors.string)
                DescriptorBuilder.element(
                    builder,
                    "value",
                    DescriptorFactory.build(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.typeName() + ">",
                        SerialKinds.dynamic,
                        emptyArray<Descriptor>(),
                    ),
                )
                Unit
            }

            27 -> {
                val counter = target as AtomicInteger
                val maybeThrowable = o as Option
                // The decrement always runs because it is the left operand; the result is true
                // only when the counter reaches exactly zero and the option is defined.
                counter.decrementAndGet() == 0 && maybeThrowable.isDefined()
            }

            28 -> {
                val pair = o as Pair<Any?, Any>
                (target as PairConsumer).invoke(pair.first, pair.second)
                Unit
            }

            else -> {
                val descriptor = target as ClassDescriptor
                val index = o as Int
                // Example: index 1 with elementNames ["id", "name"] gives "name: " followed by the
                // second element descriptor's name.
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].name()
            }
        }
    }
}
