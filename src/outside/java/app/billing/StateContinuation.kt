/*
 * Continuation used by LiveUpdateDaoHolder.loadUpdates to suspend, keep its locals, and resume
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.billing

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.Continuation

class StateContinuation(
    @JvmField val owner: LiveUpdateDaoHolder,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField var value: Any? = null
    @JvmField var items: List<Any?>? = null
    @JvmField var ref: kotlin.jvm.internal.m_2? = null

    @JvmField var result: Any? = null
    @JvmField var resultFlags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        val i: Int = this.resultFlags
        // Sets the sign bit so that loadUpdates sees this call as a resumption.
        this.resultFlags = i or Int.MIN_VALUE
        return LiveUpdateDaoHolder.loadUpdates(this.owner, null, null, this)
    }
}
