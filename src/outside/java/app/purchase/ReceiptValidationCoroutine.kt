/*
 * Validates a store receipt with the backend and reports through a three-part callback: the
 * receipt string and response on success, or only the error on failure. The Apple and Google paths
 * share this shape but differ in their checks and payloads. The Apple path rejects null or empty
 * receipts and sends only appClientId with the receipt. The Google path rejects only a null
 * receipt and builds its payload from the whole ReceiptInfo plus packageName and appClientId.
 */
package app.purchase

import app.paywall.model.ReceiptInfo
import app.paywall.model.ValidateAppleReceiptResponse
import app.paywall.model.ValidateGoogleReceiptResponse
import app.purchase.result.ErrorStatus
import app.purchase.result.GenericError
import app.purchase.result.PurchaseError
import app.purchase.result.PurchaseErrorCode
import app.purchase.result.PurchaseErrorWrapper
import app.purchase.result.StatusError
import paywall.data.request.ValidateAppleReceiptPayload
import paywall.data.request.ValidateGoogleReceiptPayload

suspend fun receiptValidationCoroutine(
    payload: ReceiptInfo?,
    callback: (String?, ValidateAppleReceiptResponse?, PurchaseError?) -> Unit
) {
    val receipt = payload?.receipt
    if (receipt.isNullOrEmpty()) {
        callback(null, null, StatusError(ErrorStatus(PurchaseErrorCode.RECEIPT_NOT_FOUND)))
        return
    }

    try {
        println("Validating receipt now.")
        val validateAppleReceiptUseCase = PurchaseManager.validateAppleReceiptUseCase
        val validateReceiptPayload = ValidateAppleReceiptPayload(
            receipt = receipt,
            appClientId = PurchaseManager.appClientId
        )
        val appleResponse = validateAppleReceiptUseCase.validateAppleReceipt(validateReceiptPayload)
        // The receipt is returned alongside the response because this callback shape matches
        // ReceiptResultHandler, which needs the receipt to build the link payload.
        callback(receipt, appleResponse, null)
    } catch (error: Throwable) {
        println("Validating Receipt Error: $error")
        // Same error mapping as the entitlement path: wrapped errors go through toAuthStatus, and
        // all others become GenericError.
        if (error is PurchaseErrorWrapper) {
            callback(null, null, error.toAuthStatus())
        } else {
            callback(null, null, GenericError(error))
        }
    }
}

suspend fun googleReceiptValidationCoroutine(
    payload: ReceiptInfo?,
    callback: (String?, ValidateGoogleReceiptResponse?, PurchaseError?) -> Unit
) {
    val receipt = payload?.receipt
    // An empty receipt string passes this check and is sent to the backend.
    if (payload == null || receipt == null) {
        callback(null, null, StatusError(ErrorStatus(PurchaseErrorCode.RECEIPT_NOT_FOUND)))
        return
    }

    try {
        println("Validating receipt now.")
        val validateReceiptPayload = ValidateGoogleReceiptPayload.from(
            payload,
            PurchaseManager.packageName,
            PurchaseManager.appClientId
        )
        val googleResponse = PurchaseManager.validateGoogleReceiptUseCase.validateGoogleReceipt(validateReceiptPayload)
        callback(receipt, googleResponse, null)
    } catch (error: Throwable) {
        println("Validating Receipt Error: $error")
        if (error is PurchaseErrorWrapper) {
            callback(null, null, error.toAuthStatus())
        } else {
            callback(null, null, GenericError(error))
        }
    }
}
