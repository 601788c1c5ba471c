package paywall.configuration.ui

import kotlinx.serialization.Serializable
import style.CornerRadius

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
)
