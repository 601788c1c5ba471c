package paywall.configuration.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any key may be missing from the input.
 */
@Serializable
data class TextAttributes(
    val runs: List<AttributedRunnable>? = null,
    val defaultAttributes: DefaultAttributes? = null,
    val text: String? = null,
    val uppercased: Boolean = false
) {
    companion object {
        // Element serializers by index for TextAttributesSerializer; null where a fixed serializer is used.
        val serializers: Array<KSerializer<*>?> = arrayOf(
            ListSerializer(AttributedRunnable.serializer()),
            null,
            null,
            null
        )
    }
}
