/*
 * Holds optional small, medium, large and xlarge heights as doubles, each defaulting to null.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable
data class SheetHeight(
    val small: Double? = null,
    val medium: Double? = null,
    val large: Double? = null,
    val xlarge: Double? = null
)
