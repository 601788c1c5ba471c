/*
 * Provides two shared one-argument functions that never return normally: case 0 casts its argument
 * to ModelHolder and any other case passes it to a helper, and then each throws
 * NullPointerException.
 */
package app.ui.stub

import embrace.util.EmbraceHelpers
import kotlin.jvm.internal.Lambda

class NullSentinelLambda(
    arity: Int,
    val caseIndex: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    companion object {
        @JvmField
        val zeroCase = NullSentinelLambda(1, 0)

        @JvmField
        val oneCase = NullSentinelLambda(1, 1)
    }

    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            p1 as ModelHolder
            throw NullPointerException()
        }
        else -> {
            EmbraceHelpers.throwIfNotNull(p1)
            throw NullPointerException()
        }
    }
}
