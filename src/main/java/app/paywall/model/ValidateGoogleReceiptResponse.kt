/*
 * Serializable API response with a required status; auto-renewal defaults false, expiration null.
 */
package app.paywall.model

import kotlinx.serialization.Serializable

@Serializable
data class ValidateGoogleReceiptResponse(
    val status: Int,
    val isAutoRenewal: Boolean? = false,
    val expirationDate: Long? = null
) : ApiResponse
