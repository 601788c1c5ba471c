/*
 * Persists a tagged identity string with an optional priority and expiry. setIdentity branches on
 * the x4 wrapper. An x4.d_2 value runs an IndexedAction for the tag on a scheduler, subscribes it
 * and returns early. An x4.f_2 value is checked, passed through Bi.o_2.u0 with 2048, and then
 * either handled as already expired or given to PersistCallable. Both of those paths end in one
 * subscription, whose error goes to IdentifyCallbacks kind 0 and whose success goes to kind 1.
 */
package app.identity

import aliasdb.AliasDao
import callables.PersistCallable
import clock.CurrentTimeFunction
import debugactions.DebugActionRecorder
import errors.ErrorReporter
import functional.IndexedFunction
import functional.RxFunction
import java.util.Date
import logging.Logger
import network.IndexedAction
import network.IndexedCallback

class IdentityManager(
    val aliasDao: AliasDao,
    val errorReporter: ErrorReporter,
    val logger: Logger,
    val debugActionRecorder: DebugActionRecorder,
    val scope: Ji.c_2,
) {

    fun setIdentity(identity: x4.e_2<*>, tag: String, priority: Int?, expiry: Date?) {
        val value = when (identity) {
            is x4.d_2 -> {
                val action = IndexedAction(5, this, tag)
                val completable: io.reactivex.b_2 = io.reactivex.internal.operators.completable.b_2(action, 4)
                val scheduler = io.reactivex.schedulers.e_2.c
                xe.e1_2.z(completable.g(scheduler).g(scheduler), IndexedCallback(28, this, tag), Bi.j_2(20, this, tag))
                return
            }
            is x4.f_2 -> identity.a as String
        }

        // A null priority counts as 0, so only a negative priority fails; require then throws
        // IllegalArgumentException.
        require((priority ?: 0) >= 0) { "Priority must be greater than or equal to zero" }

        val truncatedIdentity = Bi.o_2.u0(2048, value)
        val truncatedTag = Bi.o_2.u0(2048, tag)

        // An expiry equal to or earlier than the current time counts as expired, because after()
        // is false then; a null expiry never counts as expired.
        val persisted: io.reactivex.y_2<*> =
            if (expiry != null && !expiry.after(Date((CurrentTimeFunction.INSTANCE.invoke() as Number).toLong()))) {
                // The identity has already expired
                val action = IndexedAction(5, this, truncatedTag)
                val completable = io.reactivex.internal.operators.completable.b_2(action, 4)
                    .g(io.reactivex.schedulers.e_2.c)
                io.reactivex.internal.operators.completable.p_2(completable, ExpiredResultCallable(), null, 0)
            } else {
                val callable = PersistCallable(this, truncatedTag, truncatedIdentity, priority, expiry, 2)
                val single = io.reactivex.internal.operators.single.c_2(callable, 1)
                io.reactivex.internal.operators.single.f_2(single, RxFunction(IndexedFunction(16), 20), 1)
            }

        xe.e1_2.A(
            persisted.h(io.reactivex.schedulers.e_2.c),
            IdentifyCallbacks(this, truncatedTag, truncatedIdentity, priority, expiry, 0),
            IdentifyCallbacks(this, truncatedTag, truncatedIdentity, priority, expiry, 1),
        )
    }
}
