/*
 * Pairs an optional list of Ints with optional run attributes. The companion keeps the list
 * serializer that AttributedRunnableSerializer looks up.
 */
package paywall.configuration.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
data class AttributedRunnable(
    val range: List<Int>? = null,
    val attributes: RunAttributes? = null,
) {
    companion object {
        /**
         * Slot 1 is null because attributes use RunAttributesSerializer directly.
         */
        val childSerializers: Array<KSerializer<*>?> = arrayOf(
            ListSerializer(Int.serializer()),
            null,
        )
    }
}
