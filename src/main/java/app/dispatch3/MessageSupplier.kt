/*
 * Builds one of three fixed error texts only when invoked, chosen by kind; the companion keeps one
 * shared zero-arity instance per kind.
 */
package app.dispatch3

import app.functions.LazyMessage
import kotlin.jvm.internal.Lambda

class MessageSupplier(arity: Int, val kind: Int) : Lambda<Any>(arity), LazyMessage {
    /**
     * Any kind other than 0 or 1, not just 2, yields the parse message.
     */
    override fun invoke(): Any = when (kind) {
        0 -> "Failed to load 'R.bool.ua_iam_html_allow_fullscreen_display'!"
        1 -> "Unable to load HTML for in-app message. URL is null!"
        else -> "Unable to parse message resolution JSON"
    }

    companion object {
        @JvmField
        val ALLOW_FULLSCREEN_ERROR: MessageSupplier = MessageSupplier(0, 0)

        @JvmField
        val MISSING_URL_ERROR: MessageSupplier = MessageSupplier(0, 1)

        @JvmField
        val PARSE_ERROR: MessageSupplier = MessageSupplier(0, 2)
    }
}
