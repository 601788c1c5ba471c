package paywall.configuration.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import paywall.configuration.style.CornerRadius

/**
 * Every property is optional, so an empty object yields an Overlay with nothing set.
 */
@Serializable
data class Overlay(
    val backgroundColor: String? = null,
    val borderColor: String? = null,
    val borderWidth: Double? = null,
    val cornerRadius: CornerRadius? = null,
    val defaultAttributes: DefaultAttributes? = null,
    val text: String? = null,
) {
    companion object {
        // Element serializers by index for OverlaySerializer; null where a fixed serializer is used.
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, null, CornerRadius.serializer(), null, null)
    }
}
