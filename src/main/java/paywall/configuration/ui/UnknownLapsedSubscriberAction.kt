/*
 * Serializable model holding one optional ActionTypes value, null by default.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable
data class UnknownLapsedSubscriberAction(
    val types: paywall.configuration.ui.ActionTypes? = null
)
