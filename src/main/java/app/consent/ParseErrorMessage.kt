/*
 * A lazy message that picks its text by index: index 0 gives the features parse-failure text and
 * any other index gives an empty string. The two shared instances cover both cases.
 */
package app.consent

import app.functions.LazyMessage
import kotlin.jvm.internal.Lambda

class ParseErrorMessage(arity: Int, @JvmField val index: Int) : Lambda<Any>(arity), LazyMessage {
    override fun invoke(): Any = when (index) {
        0 -> "Failed to parse features"
        else -> ""
    }

    companion object {
        @JvmField
        val failureMessage: ParseErrorMessage = ParseErrorMessage(0, 0)
        @JvmField
        val emptyMessage: ParseErrorMessage = ParseErrorMessage(0, 1)
    }
}
