/*
 * Fetches the app's entitlement through the shared use case and reports it through a two-argument
 * callback: the response on success, or a null response and an error on failure. It reads
 * PurchaseManager fields, so those must be set before this runs.
 */
package app.purchase

import app.paywall.model.GetEntitlementResponse
import app.purchase.result.GenericError
import app.purchase.result.PurchaseError
import app.purchase.result.PurchaseErrorWrapper
import paywall.data.request.GetEntitlementPayload

suspend fun entitlementCoroutine(
    callback: (GetEntitlementResponse?, PurchaseError?) -> Unit
) {
    try {
        val getEntitlementUseCase = PurchaseManager.getEntitlementUseCase
        val payload = GetEntitlementPayload(
            packageName = PurchaseManager.packageName,
            appClientId = PurchaseManager.origin
        )
        
        val response = getEntitlementUseCase.getEntitlement(payload)
        
        callback(response, null)
    } catch (error: Throwable) {
        // Any throw ends up here, including reading a PurchaseManager lateinit field that was
        // never assigned.
        handleEntitlementError(error, callback)
    }
}

private fun handleEntitlementError(
    error: Throwable,
    callback: (GetEntitlementResponse?, PurchaseError?) -> Unit
) {
    // Wrapped errors are mapped through toAuthStatus; everything else is wrapped as GenericError.
    if (error is PurchaseErrorWrapper) {
        callback(null, error.toAuthStatus())
    } else {
        callback(null, GenericError(error))
    }
}
