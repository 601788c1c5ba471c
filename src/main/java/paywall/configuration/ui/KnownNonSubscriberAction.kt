/*
 * Holds one optional ActionTypes value, null unless one is supplied.
 */
package paywall.configuration.ui

import kotlinx.serialization.Serializable

@Serializable
data class KnownNonSubscriberAction(
    val types: ActionTypes? = null,
)
