/*
 * Holds optional font attributes, a link and a color string, all null by default.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable
data class RunAttributes(
    val font: FontAttributes? = null,
    val link: Link? = null,
    val color: String? = null,
) {
    companion object
}
