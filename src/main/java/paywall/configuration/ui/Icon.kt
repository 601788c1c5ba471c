package paywall.configuration.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import paywall.configuration.style.CornerRadius

/**
 * Every field defaults to null, so any subset of keys may be present.
 */
@Serializable
data class Icon(
    val name: String? = null,
    val url: String? = null,
    val height: Double? = null,
    val width: Double? = null,
    val cornerRadius: CornerRadius? = null,
    val color: String? = null
) {
    companion object {
        // Element serializers by index for IconSerializer; null where a fixed serializer is used.
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, null, null, CornerRadius.serializer(), null)
    }
}
