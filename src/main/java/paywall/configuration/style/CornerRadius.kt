package paywall.configuration.style

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Corner rounding of a paywall element, named by size like the sheet heights.
 */
@Serializable
enum class CornerRadius {
    @SerialName("none") NONE,
    @SerialName("small") SMALL,
    @SerialName("medium") MEDIUM,
    @SerialName("large") LARGE,
}
