/*
 * Holds an optional block of text with default and per-run attributes, a corner radius and a
 * background color, with every property null by default.
 */
package paywall.configuration.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import paywall.configuration.style.CornerRadius

@Serializable
data class Dek(
    val text: String? = null,
    val defaultAttributes: DefaultAttributes? = null,
    val runs: List<AttributedRunnable>? = null,
    val cornerRadius: CornerRadius? = null,
    val backgroundColor: String? = null,
) {
    /**
     * DekSerializer reads slots 2 and 3 through unchecked casts, so these entries must stay at
     * those indices.
     */
    companion object {
        // Element serializers by index; null where the element uses a fixed serializer
        val childSerializers: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            ListSerializer(AttributedRunnable.serializer()),
            CornerRadius.serializer(),
            null
        )
    }
}
