/*
 * Runs one untyped argument through one of many small conversions, chosen by the kind fixed at
 * construction. This lets one callback type serve serializer lookup, reactive result wrapping,
 * pair reshaping, action filtering, metric building and event mapping. Each branch casts p0 to the
 * type it expects, so a wrong argument type fails with ClassCastException. Kind 6 takes
 * BillingState.lock while it passes the argument to the registered callbacks. Kinds outside 0 to
 * 28, negatives included, fall through to reading tracking options.
 */
package app.functions

import android.content.res.Resources
import app.actions.Action
import debug.AdRequest
import debug.CohortUpdate
import debug.EventPublished
import debug.EventTracked
import debug.Identification
import debug.IdentityPublished
import app.billing.BillingRequest
import app.billing.BillingState
import app.callbacks.ApiCallback
import app.collections.CollectionSizes
import app.core.LogAttribute
import app.core.UnitValue
import app.descriptors.ElementDefinition
import app.descriptors.SerialDescriptorBuilder
import app.dispatch.ElementInit
import app.dispatch10.BuiltinSerializers
import app.dispatch4.NetworkState
import app.dispatch5.trimWhitespace
import app.errors.ExhaustiveWhenException
import app.events.UserIdAndSessionId
import app.instances.InstanceManager
import app.json.EscapeTable
import app.metrics2.Metric
import app.optional.EmptyOptional
import app.optional.LookupFound
import app.optional.LookupResult
import app.platform.Overlay
import app.query.QueryStates
import app.reflect.ClassRef
import app.storage.EventEntity
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.engine.model.Event
import io.flutter.view.g_2
import io.reactivex.internal.functions.ObjectHelper

// One callback class whose behaviour is selected by kind.
class DispatchFunction(val kind: Int) : ApiCallback {

    override fun invoke(p0: Any?): Any? {
        when (this.kind) {
            0 -> {
                val classRef = p0 as ClassRef
                // A registered serializer wins, and the interface fallback below is tried only
                // when this lookup returns null.
                var serializer: Serializer? = InstanceManager.lookupSerializer(classRef)
                if (serializer == null) {
                    // Fall back to an interface serializer where one applies
                    serializer = if (Overlay.isInterface(classRef)) {
                        InterfaceSerializer(classRef)
                    } else {
                        null
                    }
                }
                // Whichever serializer was found is wrapped by BuiltinSerializers.nullable; with
                // neither a registered nor an interface serializer the branch returns null.
                return if (serializer != null) BuiltinSerializers.nullable(serializer) else null
            }

            1 -> {
                var maybeThrowable = p0 as LookupResult
                // The first pass replaces a found Throwable with the value built by b_2(error, 2)
                // and leaves EmptyOptional as it is; any other LookupResult subtype throws
                // ExhaustiveWhenException.
                if (maybeThrowable !is EmptyOptional) {
                    if (maybeThrowable !is LookupFound) {
                        throw ExhaustiveWhenException(false)
                    }
                    val error = maybeThrowable.value as Throwable
                    ObjectHelper.requireNonNull(error, "error is null")
                    val completable = io.reactivex.internal.operators.completable.b_2(error, 2)
                    maybeThrowable = LookupFound(completable)
                }
                val result: Any?
                if (maybeThrowable is EmptyOptional) {
                    result = io.reactivex.internal.operators.completable.e_2.K
                } else {
                    if (maybeThrowable !is LookupFound) {
                        throw ExhaustiveWhenException(false)
                    }
                    result = maybeThrowable.value
                }
                return result as io.reactivex.e_2
            }

            2 -> return (p0 as LogAttribute).first

            3 -> {
                val pair = p0 as LogAttribute
                val first = pair.first
                val second = pair.second
                // The non-null assertions throw NullPointerException if either half of the pair is
                // null, so the returned pair always holds two values.
                return LogAttribute(first!!, second!!)
            }

            4 -> {
                val builder = p0 as SerialDescriptorBuilder
                // The five elements are added to the builder in this fixed order, each with its
                // own ElementInit kind from 23 to 27.
                SerialDescriptorBuilder.addElement(builder, "JsonPrimitive", ElementDefinition(ElementInit(23)))
                SerialDescriptorBuilder.addElement(builder, "JsonNull", ElementDefinition(ElementInit(24)))
                SerialDescriptorBuilder.addElement(builder, "JsonLiteral", ElementDefinition(ElementInit(25)))
                SerialDescriptorBuilder.addElement(builder, "JsonObject", ElementDefinition(ElementInit(26)))
                SerialDescriptorBuilder.addElement(builder, "JsonArray", ElementDefinition(ElementInit(27)))
                return UnitValue.INSTANCE
            }

            5 -> {
                val entry = p0 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as kotlinx.serialization.json.b_2
                val builder = StringBuilder()
                // Produces key:value text, with the key written through EscapeTable.appendQuoted
                // and the value through its own toString, and no spaces around the colon.
                EscapeTable.appendQuoted(key, builder)
                return builder.append(':').append(value).toString()
            }

            6 -> {
                // The lock is held for the whole loop, so each registered callback receives p0 in
                // list order while the lock is held; the size is read once before iterating.
                synchronized(BillingState.lock) {
                    val callbacks = BillingState.callbacks
                    val size = (callbacks as Collection<*>).size
                    for (index in 0 until size) {
                        ((callbacks as List<*>)[index] as ApiCallback).invoke(p0)
                    }
                }
                return UnitValue.INSTANCE
            }

            7 -> {
                val request = p0 as BillingRequest
                val callback = BillingState.emptyCallback
                return UnitValue.INSTANCE
            }

            8 -> {
                val configuration = p0 as SdkConfiguration
                // Returns fixed log text whatever the configuration contains.
                return "Fetched configuration information"
            }

            9 -> {
                p0 as Action
                // Accepts every Action, so only the cast can fail.
                return true
            }

            10 -> {
                val action = p0 as Action
                // True for tracked or published events; any other Action yields false.
                return action is EventTracked || action is EventPublished
            }

            11 -> {
                val action = p0 as Action
                return action is Identification || action is IdentityPublished
            }

            12 -> return (p0 as Action) is AdRequest

            13 -> return (p0 as Action) is CohortUpdate

            14 -> return (p0 as LogAttribute).second as QueryStates

            15 -> {
                val resources = p0 as Resources
                // Night-mode bits of the UI mode
                return (resources.configuration.uiMode and 0x30) == 32
            }

            16 -> return (p0 as SdkConfiguration).enabledOptions

            17 -> return trimWhitespace(p0 as String).toString()

            18 -> {
                val segments = p0 as String
                return "Fetched segment information"
            }

            19 -> {
                // The Long is divided by 1000.0 as a Double, so 2500 gives 2.5 where Long division
                // would give 2.
                val seconds = (p0 as Long) / 1000.0
                // The tags handed to Metric are whatever g_2.n returns for this key and value.
                val tags = g_2.n("sdk_version", "1.10.0")
                return Metric("sdk_initialisation_task_duration_seconds", seconds, tags)
            }

            20 -> {
                val events = p0 as List<*>
                // Capacity comes from CollectionSizes.sizeOrDefault with 10 as the fallback, and
                // the output keeps the input order.
                val list = ArrayList<Event>(CollectionSizes.sizeOrDefault(events, 10))
                for (element in events) {
                    val entity = element as EventEntity
                    val name = entity.name
                    val time = DateAdapter.toDateString(entity.time)
                    val sessionId = entity.sessionId
                    val viewId = entity.viewId
                    val properties = entity.properties
                    // Event takes properties before time, unlike the order in which the fields are
                    // read above.
                    list.add(Event(name, properties, time, sessionId, viewId))
                }
                return list
            }

            21 -> {
                // Same duration-to-metric computation as kind 19.
                val seconds = (p0 as Long) / 1000.0
                val tags = g_2.n("sdk_version", "1.10.0")
                return Metric("sdk_initialisation_task_duration_seconds", seconds, tags)
            }

            22 -> {
                val pair = p0 as LogAttribute
                val previous = pair.first as UserIdAndSessionId
                val current = pair.second as UserIdAndSessionId
                // Only a userId change counts: going from (u1, s1) to (u1, s2) returns (current,
                // false), while (u1, s1) to (u2, s1) returns (current, true).
                val changed = current.userId != previous.userId
                return LogAttribute(current, changed)
            }

            // Every NetworkState except NOT_CONNECTED yields true; kinds 24 and 25 apply the same
            // test.
            23 -> return (p0 as NetworkState) != NetworkState.NOT_CONNECTED

            24 -> return (p0 as NetworkState) != NetworkState.NOT_CONNECTED

            25 -> return (p0 as NetworkState) != NetworkState.NOT_CONNECTED

            26 -> {
                // Same duration-to-metric computation as kind 19.
                val seconds = (p0 as Long) / 1000.0
                val tags = g_2.n("sdk_version", "1.10.0")
                return Metric("sdk_initialisation_task_duration_seconds", seconds, tags)
            }

            27 -> return (p0 as SdkConfiguration).engineOptions

            28 -> {
                val pair = p0 as LogAttribute
                val first = pair.first
                // The cast checks that the second half is QueryStates and fails with
                // ClassCastException otherwise; the pair is then rebuilt with the same values.
                val states = pair.second as QueryStates
                return LogAttribute(first, states)
            }

            else -> return (p0 as SdkConfiguration).trackingOptions
        }
    }
}
