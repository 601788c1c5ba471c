package app.paywall.model

import errors.ErrorResponse
import kotlinx.serialization.Serializable

/**
 * Represents the response when linking a purchase receipt
 * @param [linkReceiptResult] The result of linking a receipt
 * @param [acknowledgementStatus] The acknowledgement status of the transaction
 * @param [error] If present, the error returned for the request
 */
@Serializable
data class LinkReceiptResponse(
    val linkReceiptResult: String? = null,
    val acknowledgementStatus: Boolean = false,
    val error: ErrorResponse? = null
) : ApiResponse
