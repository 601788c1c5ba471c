/*
 * Suspend lambda over a FlowState and a Timestamp. When the outer component is active and has a
 * handler, it builds an EvaluationScope and passes it, with this continuation, to Ei.E_2.k. invoke
 * makes a fresh instance for each call, copies the input and the timestamp's millis into it, and
 * starts it at once. invokeSuspend is a two-state machine: label 0 does the work, and label 1 only
 * rethrows a failed resume result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import state.FlowState
import time.Timestamp

// switchCase 0 serves an ExperienceComponent, any other value a ConsentManager
class SuspendFlowLambda(
    private val outer: HandlerComponent,
    completion: Continuation<Any?>?,
    private val switchCase: Int
) : SuspendLambda(3, completion), Function3<FlowState, Timestamp, Continuation<Any?>, Any?> {
    private var label = 0
    private var timestamp: Long = 0L
    private lateinit var input: FlowState

    override fun invoke(input: FlowState, stamp: Timestamp, continuation: Continuation<Any?>): Any? {
        val millis = stamp.millis
        return when (switchCase) {
            0 -> {
                val lambda = SuspendFlowLambda(outer as ExperienceComponent, continuation, 0)
                lambda.input = input
                lambda.timestamp = millis
                lambda.invokeSuspend(Result.success(Unit))
            }
            else -> {
                val lambda = SuspendFlowLambda(outer as ConsentManager, continuation, 1)
                lambda.input = input
                lambda.timestamp = millis
                lambda.invokeSuspend(Result.success(Unit))
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        // Label 1 means the call below suspended and has now resumed; any other non-zero label is
        // an invalid resume.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val millis = timestamp
            val (active, handler) = when (switchCase) {
                0 -> (outer as ExperienceComponent).let { it.active to it.handler }
                else -> (outer as ConsentManager).let { it.active to it.handler }
            }
            // An inactive component, or an active one with a null handler, finishes with Unit
            // without making the call.
            if (active) {
                label = 1
                if (handler != null) {
                    val r = Ei.E_2.k(EvaluationScope(input, millis, handler, outer, null), this)
                    // Returning the suspension marker makes the caller suspend; label was set to 1
                    // beforehand so that resumption takes the resume branch.
                    if (r == coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
            }
        }
        return Unit
    }
}
