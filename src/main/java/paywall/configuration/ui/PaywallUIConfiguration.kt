/*
 * Groups optional sheet, action and information sections, and any section left out stays null.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable
data class PaywallUIConfiguration(
    val sheet: Sheet? = null,
    val action: Action? = null,
    val information: Information? = null
) {
    companion object
}
