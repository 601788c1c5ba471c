/*
 * Turns the outcome of Apple receipt validation into listener events or a receipt-link request. An
 * incoming error is forwarded as it is. A missing response, a status other than ENTITLED, a
 * missing product id, or an id the catalog cannot find all end without any callback. An entitled
 * receipt with no known app user is saved as a pending link and reported as UNAUTHENTICATED.
 * Otherwise a LinkAppleReceiptPayload is built and linked on IO, and the result goes to
 * PurchaseManager.onLinkReceiptResponse.
 */
package app.purchase

import app.billing.ProductCatalog
import app.paywall.model.AppleReceiptStatus
import app.paywall.model.LinkReceiptResponse
import app.paywall.model.ValidateAppleReceiptResponse
import app.purchase.result.ErrorStatus
import app.purchase.result.NotInitializedError
import app.purchase.result.PurchaseError
import app.purchase.result.PurchaseErrorCode
import app.purchase.result.StatusError
import app.purchase.result.ValidationError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paywall.data.request.LinkAppleReceiptPayload
import paywall.data.request.MetaData

class ReceiptResultHandler : (String?, ValidateAppleReceiptResponse?, PurchaseError?) -> Unit {
    override fun invoke(receipt: String?, response: ValidateAppleReceiptResponse?, error: PurchaseError?) {
        val listeners = PurchaseManager.listeners

        if (error != null) {
            listeners.forEach { it.onError(error) }
            return
        }

        if (response == null) return

        val status = response.status
        if (status == AppleReceiptStatus.ENTITLED) {
            val productId = response.pid ?: return
            val subscription = (PurchaseManager.subscriptionManager.J as ProductCatalog).findProduct(productId) ?: return

            val appUserId = PurchaseManager.appUserId
            if (appUserId == null) {
                PurchaseManager.savePendingLink(subscription)
                listeners.forEach { it.onError(StatusError(ErrorStatus(PurchaseErrorCode.UNAUTHENTICATED))) }
                return
            }

            val canLink = status == AppleReceiptStatus.ENTITLED && !receipt.isNullOrEmpty()

            if (canLink) {
                // A missing price is sent as an empty string, while the currency and country codes
                // pass through as they are.
                val payload = LinkAppleReceiptPayload(
                    receipt = receipt!!,
                    expirationDate = subscription.expirationDate,
                    appBundleId = PurchaseManager.packageName,
                    metaData = MetaData(
                        code = subscription.currencyCode,
                        country = subscription.countryCode,
                        price = subscription.price ?: ""
                    )
                )

                // Carries payload.receipt and the matched subscription into onLinkReceiptResponse,
                // which clears the pending mark on success or saves it again on UNAUTHENTICATED.
                val callback: (LinkReceiptResponse?, PurchaseError?) -> Unit = { linkResponse, linkError ->
                    PurchaseManager.onLinkReceiptResponse(payload.receipt, subscription, linkResponse, linkError)
                }

                // Bail if we are not initialized
                if (!PurchaseManager.isInitialized()) {
                    callback(null, NotInitializedError)
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        linkAppleReceiptCoroutine(payload, callback)
                    }
                }
            } else if (status == AppleReceiptStatus.EMPTY_RECEIPT) {
                listeners.forEach { it.onError(StatusError(ErrorStatus(PurchaseErrorCode.EMPTY_RECEIPT_ERROR))) }
            } else {
                // Reached when the receipt is null or empty; the whole response is passed along as
                // a ValidationError.
                listeners.forEach { it.onError(ValidationError(response)) }
            }
        }
    }
}
