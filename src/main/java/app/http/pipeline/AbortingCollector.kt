@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.http.pipeline

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/**
 * A [FlowCollector] that stores the emitted value in [ref] and then throws [AbortFlowException]
 * to abort the flow.
 */
class AbortingCollector<T>(
    private val ref: Ref.ObjectRef<Any?>,
    private val kind: Int,
) : FlowCollector<T> {
    /**
     * Throwing right after storing stops the upstream flow, so ref holds only the first emitted
     * value.
     */
    override suspend fun emit(value: T) {
        ref.element = value
        throw AbortFlowException(this)
    }
}
