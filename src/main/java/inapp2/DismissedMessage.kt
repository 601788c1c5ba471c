/*
 * A no-argument function object that always returns one fixed message string.
 */
package inapp2

import kotlin.jvm.internal.Lambda

object DismissedMessage : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = "Dismissed already called!"
}
