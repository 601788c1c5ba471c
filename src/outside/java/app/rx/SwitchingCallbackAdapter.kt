/*
 * One class serves as an Rx function, consumer, predicate and transformer, plus a handler for
 * wallet URI results. apply, test and accept cast target to a one-argument function and call it,
 * so the kind only matters when target does not match that cast. e wires a single into a flowable,
 * with error handling that shares one holder object, and c either opens a loaded URI or closes the
 * activity.
 */
package app.rx

import app.dispatch.ReactiveCallback
import app.dispatch4.FallbackStream
import app.dispatch4.RequestErrorHandler
import io.reactivex.A_2
import io.reactivex.B_2
import io.reactivex.internal.operators.flowable.b0_2
import androidx.lifecycle.H_2
import android.content.Intent
import com.urbanairship.actions.WalletLoadingActivity

/**
 * Adapter behind several Rx callback interfaces. [kind] selects the behaviour for the call
 * site that created it; [target] is the wrapped callback or owner.
 */
class SwitchingCallbackAdapter(
    val target: Any?,
    val kind: Int,
) : H_2,
    io.reactivex.functions.Function<Any, Any>,
    io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Predicate<Any>,
    B_2 {

    /**
     * Every branch performs the same cast and call, so the result is the same for every kind; a
     * target that is not a one-argument function throws ClassCastException.
     */
    override fun apply(p0: Any): Any = when (kind) {
        1, 2 -> (target as (Any?) -> Any).invoke(p0)

        4 -> (target as (Any?) -> Any).invoke(p0)

        6,
        -> (target as (Any?) -> Any).invoke(p0)

        7,
        -> (target as (Any?) -> Any).invoke(p0)

        10,
        14,
        15,

        19,
        23,
        26,
        ->
            (target as (Any?) -> Any).invoke(p0)

        12,
        13,
        27,
        ->
            (target as (Any?) -> Any).invoke(p0)

        16,
        24,
        -> (target as (Any?) -> Any).invoke(p0)

        17 -> (target as (Any?) -> Any).invoke(p0)

        20 -> (target as (Any?) -> Any).invoke(p0)

        21 -> (target as (Any?) -> Any).invoke(p0)

        25 -> (target as (Any?) -> Any).invoke(p0)
        else -> (target as (Any?) -> Any).invoke(p0)
    }

    override fun test(p0: Any): Boolean = when (kind) {
        9 -> (target as (Any?) -> Boolean).invoke(p0)
        else -> (target as (Any?) -> Boolean).invoke(p0)
    }

    /**
     * The same errBox instance goes into both the kind-3 consumer and the FallbackStream, so both
     * act on one shared object; target must be a RequestErrorHandler here.
     */
    override fun e(y: io.reactivex.y_2?): A_2 {
        val errBox = kotlin.jvm.internal.v_2()
        val logic = SwitchingCallbackAdapter(ReactiveCallback(errBox, 6), 3)
        val attempted = io.reactivex.internal.operators.single.d_2(y, logic, 1)
        val retried = FallbackStream(errBox, target as RequestErrorHandler, 0)
        val switched = SwitchingCallbackAdapter(retried, 4)
        // Turn the single into a flowable, using the fused form when the source offers one.
        val source: Any = attempted
        // When the source offers the fused interface, its b() result is used; otherwise o_2 wraps
        // it with argument 3.
        val flowable = if (source is io.reactivex.internal.fuseable.b_2) {
            source.b()
        } else {
            io.reactivex.internal.operators.flowable.o_2(attempted, 3)
        }
        return b0_2(io.reactivex.internal.operators.flowable.r_2(flowable, switched, 3))
    }

    /**
     * On success, an ACTION_VIEW intent for the URI is started and the activity is not finished
     * here; any error or a null uri finishes it instead.
     */
    override fun c(p1: Any?) {
        val activity = target as WalletLoadingActivity
        val data = p1 as UriResult
        if (data.error == null && data.uri != null) {
            activity.startActivity(Intent("android.intent.action.VIEW", data.uri))
        } else {
            activity.finish()
        }
    }

    /**
     * As in apply, all kinds invoke target the same way; only the cast differs in form.
     */
    override fun accept(p1: Any?) {
        when (kind) {
            3 -> (target as Function1<Any?, Unit>).invoke(p1)
            5 -> (target as (Any?) -> Unit).invoke(p1)
            8 -> (target as (Any?) -> Unit).invoke(p1)
            22 -> (target as (Any?) -> Unit).invoke(p1)
            else -> (target as (Any?) -> Unit).invoke(p1)
        }
    }
}
