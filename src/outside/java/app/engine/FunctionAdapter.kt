/*
 * Lets engine lambdas be handed to RxJava operators that want a Function, Consumer or
 * ObservableTransformer. On each call, apply or accept casts target to the class chosen by kind
 * and invokes it. A kind that does not match the target's class therefore fails with
 * ClassCastException only when an item arrives. apply and accept read kind through separate
 * tables, and the transformer ignores kind entirely.
 */
package app.engine

import combine.TupleCombiner
import consent.sync.ConsentMapper
import app.dispatch4.ActionFunction
import functions.DispatchFunction
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.thirdparty.SessionMatchFilter
import app.ui2.SwitchLambda

// Adapts a lambda [target] to an Rx function, consumer or transformer; [kind] tells which lambda type it holds.
class FunctionAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function<Any?, Any?>,
    Consumer<Any?>,
    ObservableTransformer<Any?, Any?> {
    /**
     * Kinds 6, 7, 8, 11, 15, 19, 21 and 25 run a PipelineStep. Any unlisted kind, 2 for example,
     * falls to DispatchFunction, so a number that accept handles means something else here.
     */
    override fun apply(t: Any?): Any? =
        when (kind) {
            0 -> (target as DispatchFunction).invoke(t)
            1 -> (target as SessionMatchFilter).invoke(t)
            3 -> (target as ActionFunction).invoke(t)
            4 -> (target as TupleCombiner).invoke(t)
            5 -> (target as SwitchLambda).invoke(t)
            6 -> (target as PipelineStep).invoke(t)
            7 -> (target as PipelineStep).invoke(t)
            8 -> (target as PipelineStep).invoke(t)
            11 -> (target as PipelineStep).invoke(t)
            15 -> (target as PipelineStep).invoke(t)
            17 -> (target as DispatchFunction).invoke(t)
            18 -> (target as TupleCombiner).invoke(t)
            19 -> (target as PipelineStep).invoke(t)
            21 -> (target as PipelineStep).invoke(t)
            23 -> (target as InitialisationFunction).invoke(t)
            24 -> (target as ConsentMapper).invoke(t)
            25 -> (target as PipelineStep).invoke(t)
            26 -> (target as DispatchFunction).invoke(t)
            27 -> (target as DispatchFunction).invoke(t)
            else -> (target as DispatchFunction).invoke(t)
        }

    /**
     * Ignores kind and expects target to be the SyncEngine. Each upstream item is flat-mapped
     * through PipelineStep kind 9, which is wrapped as kind 19 so that apply routes it to the
     * step, and the values of the resulting Singles flow downstream.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Observable<Any?>): Observable<Any?> {
        val syncEngine = target as SyncEngine
        val step = PipelineStep(syncEngine, 9)
        // The cast is unchecked, so a step result that is not a SingleSource fails inside
        // flatMapSingle rather than here.
        return upstream.flatMapSingle(FunctionAdapter(step, 19) as Function<Any?, SingleSource<Any?>>)
    }

    /**
     * This is the Consumer side, used for example by doOnNext. Kinds 9, 10, 14 and 20 run a
     * PipelineStep, and any unlisted kind is treated as an InitialisationFunction.
     */
    override fun accept(t: Any?) {
        when (kind) {
            2 -> (target as InitialisationFunction).invoke(t)
            9 -> (target as PipelineStep).invoke(t)
            10 -> (target as PipelineStep).invoke(t)
            12 -> (target as ActionFunction).invoke(t)
            14 -> (target as PipelineStep).invoke(t)
            16 -> (target as InitialisationFunction).invoke(t)
            20 -> (target as PipelineStep).invoke(t)
            22 -> (target as ConsentMapper).invoke(t)
            else -> (target as InitialisationFunction).invoke(t)
        }
    }
}
