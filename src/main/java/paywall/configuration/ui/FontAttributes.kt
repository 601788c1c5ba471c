/*
 * Holds an optional font name, trait and line height, each null by default.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable
data class FontAttributes(
    val name: String? = null,
    val trait: String? = null,
    val lineHeight: Double? = null,
)
