/*
 * Lets one object act as a function, a consumer or a supplier. kind decides which type target is
 * cast to before the call, so a kind that does not match the target throws a cast exception.
 */
package lookalike

import app.consent.Supplier

import datastore.DispatchFunction

import app.mapping.SourceMapper

import app.metrics.SwitchAction

import app.metrics2.ByteBufferCallback

import app.metrics2.KnownNonSubscriberTypes

import app.metrics2.StreamFunction

import com.urbanairship.UAirship

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.j_2

class FunctionAdapter(
    val target: Any,
    val kind: Int,
) : Function<Any?, Any?>,
    Consumer<Any?>,
    j_2,
    Supplier {
    /**
     * get casts target to UAirship whatever the kind.
     */
    override fun get(): Any? = (target as UAirship).e

    override fun accept(t: Any?) {
        // Here kind 2 means DispatchFunction and every other kind means ByteBufferCallback.
        when (kind) {
            2 -> (target as DispatchFunction).invoke(t)
            else -> (target as ByteBufferCallback).invoke(t)
        }
    }

    override fun apply(p1: Any?): Any? = when (kind) {
        0 -> (target as LookalikeDispatcher).invoke(p1)
        1 -> (target as SwitchAction).invoke(p1)
        3 -> (target as SourceMapper).invoke(p1)
        4 -> (target as StreamFunction).invoke(p1)
        5 -> (target as StreamFunction).invoke(p1)
        6 -> (target as SwitchAction).invoke(p1)
        7 -> (target as DispatchFunction).invoke(p1)
        8 -> (target as SwitchAction).invoke(p1)
        9 -> (target as ByteBufferCallback).invoke(p1)
        10 -> (target as ByteBufferCallback).invoke(p1)
        else -> (target as KnownNonSubscriberTypes).invoke(p1)
    }
}
