/*
 * Holds an optional font name, trait string and line height, each nullable.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable
data class RawFont(
    val name: String? = null,
    val trait: String? = null,
    val lineHeight: Double? = null
) {
    companion object
}
