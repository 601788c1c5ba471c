/*
 * Serializable extra details; missing fields become null, but migrate defaults true.
 */
package app.paywall.model

import kotlinx.serialization.Serializable

@Serializable
data class AdditionalInfo(
    val expiryTimeMS: Long? = null,
    val eventType: String? = null,
    val migrate: Boolean? = true
)
