package paywall.configuration.ui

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
)
