package paywall.configuration.ui

import kotlinx.serialization.Serializable

/**
 * Because views defaults to null, an empty object decodes.
 */
@Serializable
data class PaywallMainConfiguration(
    val views: ViewConfiguration? = null,
)
