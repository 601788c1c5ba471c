/*
 * Keeps a suspended call's saved values in its fields between resumptions of StoreTask.run. On
 * resume, invokeSuspend records the result, sets the sign bit of flags while keeping the lower
 * bits, and calls owner.run again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package datastore

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation(val owner: StoreTask, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var branch: AutomationDatabase? = null
    var first: Any? = null
    var flags: Int = 0
    var lambdaRef: kotlin.jvm.internal.x_2? = null
    var result: Any? = null
    var second: Any? = null
    var third: Any? = null

    public override fun invokeSuspend(`val`: Result<Any?>): Any? {
        this.result = `val`
        this.flags = flags or Int.MIN_VALUE
        return owner.run(null, this)
    }
}
