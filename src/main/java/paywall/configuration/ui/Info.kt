/*
 * Serializable model of optional text, default attributes, background color and corner radius,
 * encoded by InfoSerializer, which takes the corner-radius serializer from index 3 of
 * childSerializers.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable
import paywall.configuration.style.CornerRadius

@Serializable(with = InfoSerializer::class)
data class Info(
    val text: String? = null,
    val defaultAttributes: paywall.configuration.ui.DefaultAttributes? = null,
    val backgroundColor: String? = null,
    val cornerRadius: CornerRadius? = null
) {
    companion object {
        val childSerializers = arrayOf(
            null,
            null,
            null,
            CornerRadius.serializer()
        )
    }
}
