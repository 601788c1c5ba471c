/*
 * Implements a one-argument function whose behaviour is fixed by the integer id chosen at
 * construction. Each invoke call casts its argument to the type its branch expects, so a
 * mismatched argument fails with ClassCastException. The branches rethrow via ErrorFactory, format
 * a key/value entry, read fields of an SdkConfiguration, forward to EventTrackerImpl or
 * TriggersProviderImpl, build an Rx interval stream, or test membership. Ids outside 0 to 28 fall
 * to the final branch.
 */
package app.font

import app.attr.NameKey
import app.callbacks.CallbackRegistry
import app.callbacks.KnownNonSubscriberActionCompanion
import app.callbacks.WebViewInstance
import app.errors.ErrorFactory
import app.internal.Marker
import app.query.QueryState2
import app.query.QueryStates
import app.rx.RxHelpers
import com.welredor.android.EventTrackerImpl
import com.welredor.android.TriggersProviderImpl
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.m_2
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Single-argument callbacks sharing one class; [id] selects the behaviour.
 */
class LambdaDispatcher(val id: Int) : (Any?) -> Any? {

    /**
     * The marker argument is ignored, so instances built this way always behave as id 0.
     */
    constructor(marker: Marker) : this(0)

    override fun invoke(o: Any?): Any? {
        return when (id) {
            // Id 0 never returns normally; it throws whatever ErrorFactory.create builds from the
            // argument.
            0 -> throw ErrorFactory.create(o)
            1 -> {
                // Byte arrays are expanded element by element because their own toString shows no
                // contents; for example, key "size" with bytes 1 and 2 gives "  size = [1, 2]".
                val entry = o as Map.Entry<*, *>
                val value = entry.value
                val text = if (value is ByteArray) {
                    value.joinToString(separator = ", ", prefix = "[", postfix = "]")
                } else {
                    entry.value.toString()
                }
                "  ${(entry.key as NameKey).name} = $text"
            }
            2 -> {
                // Ids 2 to 5 only check that the argument is a Vg.o_2 or null and then return
                // null; ids 3 to 5 first read a companion value.
                o as Vg.o_2?
                null
            }
            3 -> {
                o as Vg.o_2?
                KnownNonSubscriberActionCompanion.value
                null
            }
            4 -> {
                o as Vg.o_2?
                WebViewInstance.value
                null
            }
            5 -> {
                o as Vg.o_2?
                CallbackRegistry.value
                null
            }
            6 -> (o as SdkConfiguration).I
            7 -> EventTrackerImpl.e(o as Throwable)
            8 -> EventTrackerImpl.g(o as SdkConfiguration)
            9 -> (o as SdkConfiguration).E
            10 -> (o as SdkConfiguration).F
            11 -> (o as SdkConfiguration).I
            12 -> (o as SdkConfiguration).y_3
            13 -> (o as SdkConfiguration).D
            14 -> (o as SdkConfiguration).I
            15 -> {
                // Ids 15 and 25 both return the Boolean argument unchanged.
                val engagementEnabled = o as Boolean
                engagementEnabled
            }
            16 -> {
                val engagementEventInterval = o as Long
                // A zero or negative interval yields false; for example, 30 gives true and 0 gives
                // false.
                engagementEventInterval > 0L
            }
            17 -> {
                val engagementEventInterval = o as Long
                // Emits the interval right away, then again every interval seconds.
                RxHelpers.combine(
                    m_2.interval(
                        engagementEventInterval,
                        engagementEventInterval,
                        TimeUnit.SECONDS,
                        Schedulers.b
                    ),
                    m_2.just(engagementEventInterval)
                )
            }
            // Ids 18 to 22 pass the cast argument to TriggersProviderImpl and return its result.
            18 -> TriggersProviderImpl.v(o as QueryStates)
            @Suppress("UNCHECKED_CAST")
            19 -> TriggersProviderImpl.f(o as Pair<Any?, Any?>)
            20 -> TriggersProviderImpl.y(o as QueryStates)
            21 -> TriggersProviderImpl.k(o as QueryState2)
            22 -> TriggersProviderImpl.d(o as QueryState2)
            23 -> {
                // Ids 23 and 24 check the argument type like ids 2 to 5 but return Unit instead of
                // null.
                o as Vg.o_2?
                Unit
            }
            24 -> {
                o as Vg.o_2?
                Unit
            }
            25 -> o as Boolean
            26 -> (o as SdkConfiguration).A
            27 -> {
                // The first element is cast to Int?, so (3, [1, 3]) gives true and (null, [1])
                // gives false.
                val (value, values) = o as Pair<*, *>
                (values as List<*>).contains(value as Int?)
            }
            28 -> (o as SdkConfiguration).z
            else -> {
                // Returns b2.c_2.z's result when it is non-null; otherwise Qi.d_2 is called only
                // if Ui.c0_2.h accepts the type, and null is returned if it does not.
                val type = o as rh.d_2
                b2.c_2.z(type) ?: if (Ui.c0_2.h(type)) Qi.d_2(type) else null
            }
        }
    }
}
