/*
 * Lets one target object serve as RxJava consumers, functions and predicates, Play services task
 * continuations and completion listeners, and several other callbacks. Each method casts the
 * target to the type it needs at call time and forwards to it. Where several targets share one
 * method, variant picks the cast. A target that does not match its variant fails with
 * ClassCastException only when the callback fires, not at construction.
 */
package app.async

import Ei.o0_2
import android.util.Log
import android.view.View
import app.events.EventMapping
import app.storage.StorageCallback
import app.streams.StreamCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.kochava.tracker.Tracker
import java.util.concurrent.CountDownLatch
import org.json.JSONException
import org.json.JSONObject
import t1.s0_2
import t1.v0_2

/**
 * Holds only target and variant; no state changes between calls.
 */
class CallbackAdapter(private val target: Any?, private val variant: Int) :
    io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Function<Any, Any?>,
    io.reactivex.functions.BiPredicate<Any, Any>,
    qf.c_2<Any?>,
    q2.u_2<Any?>,
    Continuation<Any?, Any?>,
    U0.i_2<Any?>,
    t1.s,
    n8.b_2,
    OnCompleteListener<Any?> {

    /**
     * Returns 1 only when the candidate's name equals subject.n or the name from q2.v_2.b(subject)
     * and both c(subject, false) and d(subject) are true; every other case returns 0.
     */
    override fun a(o: Any?): Int {
        val subject = target as a2.o_2
        val candidate = o as q2.o_2
        val name = candidate.b
        if (name != subject.n && name != q2.v_2.b(subject)) {
            return 0
        }
        // d runs only after c has passed, because && short-circuits.
        if (candidate.c(subject, false) && candidate.d(subject)) {
            return 1
        }
        return 0
    }

    /**
     * Variant 0 goes to StorageCallback; every other variant, 26 included, goes to StreamCallback.
     */
    override fun accept(o: Any?) {
        when (variant) {
            0 -> (target as StorageCallback).invoke(o)
            26 -> (target as StreamCallback).invoke(o)
            else -> (target as StreamCallback).invoke(o)
        }
    }

    /**
     * ComponentFactory builds this with variants 1 to 6 to map streams through EventMapping.
     * Variants 7 and 10 use EventTransform, 27 uses Tb.f_2, and any unlisted variant, such as 8 or
     * 11, falls through to StreamCallback.
     */
    override fun apply(o: Any): Any? {
        return when (variant) {
            1 -> (target as EventMapping).invoke(o)
            2 -> (target as EventMapping).invoke(o)
            3 -> (target as EventMapping).invoke(o)
            4 -> (target as EventMapping).invoke(o)
            5 -> (target as EventMapping).invoke(o)
            6 -> (target as EventMapping).invoke(o)
            7 -> (target as EventTransform).invoke(o)
            9 -> (target as EventMapping).invoke(o)
            10 -> (target as EventTransform).invoke(o)
            14 -> (target as EventMapping).invoke(o)
            27 -> (target as Tb.f_2).invoke(o)
            else -> (target as StreamCallback).invoke(o)
        }
    }

    /**
     * Hands the completer to the deferred through a handler registered with M, and returns a fixed
     * label string rather than a result.
     */
    override fun attachCompleter(completer: U0.h_2<Any?>): Any {
        val deferred: o0_2 = target as Ei.I_2<*>
        deferred.M(nc.J_2(2, completer, deferred))
        return "Deferred.asListenableFuture"
    }

    override fun b() {
        val task: n8.a_2 = target as Q8.a_2
        val unusedLogger = Tracker.i
        // f(10000L) runs before e(true), so e happens only after f returns.
        task.f(10000L)
        // Holding task.L's monitor keeps e(true) from interleaving with other code that
        // synchronizes on the same object.
        synchronized(task.L) {
            task.e(true)
        }
        val logger = Tracker.i
        (logger.K as j8.a_2).a(logger.L as String, logger.M as String, 4, "shutdown, completed async data deletion")
    }

    override fun e(view: View, insets: v0_2): v0_2 {
        val state = target as w1.g_2
        val callbacks = state.b
        val impl: s0_2 = insets.a
        // 519 and 64 are window inset type masks
        val visible = i1.b_2.b(impl.g(519), impl.g(64))
        val ignoringVisibility = i1.b_2.b(impl.h(519), impl.h(64))
        // Callbacks are notified only when a flag changes, so repeated identical insets cause no
        // callback work; the insets themselves are always returned unchanged.
        if (visible != state.c || ignoringVisibility != state.d) {
            state.c = visible
            state.d = ignoringVisibility
            // Walks callbacks from last to first and sets both flags on each one before calling
            // its c().
            for (i in callbacks.size - 1 downTo 0) {
                val callback = callbacks[i] as w1.c_2
                callback.c = visible
                callback.d = ignoringVisibility
                callback.c()
            }
        }
        return insets
    }

    override fun h(o: Any?) {
        val channel = target as ea.o_2
        var handled = false
        // handled stays false when o is null or when "handled" is missing or not a boolean, and
        // the result is still passed on.
        if (o != null) {
            try {
                handled = (o as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
            }
        }
        (channel.K as L6.g_2).i(handled)
    }

    override fun onComplete(task: Task<Any?>) {
        // Variant 23 reports success with c() and no value; every other variant passes task.result
        // to success. A failed task goes to a(task.exception) in both cases.
        when (variant) {
            23 -> {
                val result = target as wf.n_2
                val map = wf.d_2.L
                if (task.isSuccessful) {
                    result.c()
                } else {
                    result.a(task.exception)
                }
            }
            else -> {
                val result = target as wf.m_2
                val map = wf.d_2.L
                if (task.isSuccessful) {
                    result.success(task.result)
                } else {
                    result.a(task.exception)
                }
            }
        }
    }

    override fun test(o: Any, o1: Any): Boolean {
        // The target's result must be a Boolean, or the cast throws.
        return (target as Ii.x_2).invoke(o, o1) as Boolean
    }

    override fun then(task: Task<Any?>): Any? {
        // Variant 13 counts down the latch and returns null, variant 16 returns the target's
        // call() result, and any other variant runs the Runnable and returns a Task already
        // completed with null.
        return when (variant) {
            13 -> {
                (target as CountDownLatch).countDown()
                null
            }
            16 -> (target as r7.j_2).call()
            else -> {
                (target as Runnable).run()
                Tasks.forResult(null)
            }
        }
    }
}
