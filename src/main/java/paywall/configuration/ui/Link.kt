/*
 * Holds optional url and color strings, both null by default.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable
data class Link(
    val url: String? = null,
    val color: String? = null,
)
