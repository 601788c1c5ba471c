package paywall.configuration.ui

import kotlinx.serialization.Serializable

/**
 * "paywall" defaults to null, so an absent key still decodes.
 */
@Serializable
data class ViewConfiguration(
    val paywall: PaywallUIConfiguration? = null,
)
