/*
 * Lets plain invoke-style callables be plugged into RxJava operators by implementing all the
 * callback interfaces they need at once. The operator calls whichever interface it expects. That
 * interface, together with kind, picks the cast and the call on target, and the operator never
 * sees kind.
 */
package app.events

import app.dispatch4.ActionFunction
import app.ui2.SwitchLambda
import consent.sync.ConsentMapper
import consent.sync.EventBatchFunction
import io.reactivex.functions.Action
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function4
import io.reactivex.functions.Predicate

// Adapts one wrapped function to the RxJava callback types; kind selects how target is called.
class FunctionAdapter(
    val target: Any,
    val kind: Int
) : Function<Any, Any?>, Consumer<Any>, Predicate<Any>, BiConsumer<Any, Any>, Action,
    Function4<Any, Any, Any, Any, Any?> {

    /**
     * Kinds not listed fall through to SessionFlowFunction. A target that does not match its
     * kind's cast throws ClassCastException when the operator first calls it.
     */
    override fun apply(item: Any): Any? {
        return when (kind) {
            0 -> (target as JsonString).invoke(item)
            1 -> (target as ConsentMapper).invoke(item)
            3 -> (target as JsonString).invoke(item)
            4 -> (target as SwitchLambda).invoke(item)
            5 -> (target as EventPublisher).invoke(item)
            7 -> (target as EventPublisher).invoke(item)
            8 -> (target as FieldExtractor).invoke(item)
            9 -> (target as EventBatchHandler).invoke(item)
            13 -> (target as FieldExtractor).invoke(item)
            17 -> (target as EventPublisher).invoke(item)
            18 -> (target as SwitchLambda).invoke(item)
            19 -> (target as FieldExtractor).invoke(item)
            24 -> (target as FieldExtractor).invoke(item)
            27 -> (target as FieldExtractor).invoke(item)
            else -> (target as SessionFlowFunction).invoke(item)
        }
    }

    /**
     * Every kind casts target to FieldExtractor, so kind does not change the call here. The result
     * must be a Boolean or the cast throws.
     */
    override fun test(item: Any): Boolean {
        return when (kind) {
            6 -> (target as FieldExtractor).invoke(item) as Boolean
            16 -> (target as FieldExtractor).invoke(item) as Boolean
            else -> (target as FieldExtractor).invoke(item) as Boolean
        }
    }

    /**
     * Any result from target is dropped. Unlisted kinds fall through to SwitchLambda.
     */
    override fun accept(item: Any) {
        when (kind) {
            2 -> (target as ActionFunction).invoke(item)
            11 -> (target as EventBatchHandler).invoke(item)
            12 -> (target as EventBatchHandler).invoke(item)
            14 -> (target as EventBatchHandler).invoke(item)
            15 -> (target as SwitchLambda).invoke(item)
            20 -> (target as SwitchLambda).invoke(item)
            22 -> (target as ProcessedEventHandler).invoke(item)
            23 -> (target as ProcessedEventHandler).invoke(item)
            else -> (target as SwitchLambda).invoke(item)
        }
    }

    /**
     * Ignores kind and casts each argument to its expected type. A wrong argument throws
     * ClassCastException.
     */
    override fun apply(t1: Any, t2: Any, t3: Any, t4: Any): Any? {
        return (target as QueryStateCombiner)
            .invoke(t1 as Pair<*, *>, t2 as UserIdAndSessionId, t3 as Int, t4 as AggregationSetting)
    }

    /**
     * Ignores kind. When the operator's action runs, it clears the uploader's subscription
     * reference.
     */
    override fun run() {
        (target as EventUploader).subscription = null
    }

    /**
     * Ignores kind and passes both values to EventBatchFunction.
     */
    override fun accept(t1: Any, t2: Any) {
        (target as EventBatchFunction).invoke(t1, t2)
    }
}
