/*
 * Runs a suspend lambda as a small state machine keyed by label. invoke builds a fresh instance
 * through create, so each call starts at label 0, and runs its body synchronously without
 * returning any suspension marker. Label 0 rethrows a failed result, moves to 1 and then throws.
 * Label 1 rethrows or returns Unit. Any other label is rejected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package datastore

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Suspend lambda whose body fails as soon as it first runs. */
internal class SuspendTask(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion), (Continuation<Unit>) -> Any? {
    var label: Int = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return SuspendTask(1, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Continuation<Unit>): Any? {
        val task = create(p1) as SuspendTask
        task.invokeSuspend(Result.success(Unit))
        return Unit
    }

    protected override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label == 0) {
            result.getOrThrow()
            label = 1
            throw NullPointerException()
        } else if (label == 1) {
            result.getOrThrow()
            return Unit
        }
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}
