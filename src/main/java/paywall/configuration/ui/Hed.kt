/*
 * Holds optional text, runs, default attributes, background color and corner radius, all
 * defaulting to null; the companion's serializer slots follow constructor order, so runs is at
 * index 2 and cornerRadius at index 4.
 */
package paywall.configuration.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable
import paywall.configuration.style.CornerRadius

@Serializable
data class Hed(
    val text: String? = null,
    val defaultAttributes: DefaultAttributes? = null,
    val runs: List<AttributedRunnable>? = null,
    val backgroundColor: String? = null,
    val cornerRadius: CornerRadius? = null
) {
    companion object {
        // Element serializers by index for HedSerializer; null where a fixed serializer is used.
        val serializers: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            ListSerializer(AttributedRunnable.serializer()),
            null,
            CornerRadius.serializer()
        )
    }
}
