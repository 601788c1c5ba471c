/*
 * Maps a ReceiptInfo, plus a package name and client id from the caller, into the Google
 * validation payload.
 */
package paywall.data.request

import app.paywall.model.ReceiptInfo

object GoogleReceiptPayloadMapper {

    fun fromReceiptInfo(
        receiptInfo: ReceiptInfo,
        packageName: String,
        clientId: String
    ): ValidateGoogleReceiptPayload {
        // A null purchaseTime becomes 0 and a null receipt becomes an empty purchaseToken;
        // orderId, productId and purchaseState are turned into text with toString.
        return ValidateGoogleReceiptPayload(
            orderId = receiptInfo.orderId.toString(),
            productId = receiptInfo.productId.toString(),
            purchaseTime = receiptInfo.purchaseTime ?: 0L,
            purchaseState = receiptInfo.purchaseState.toString(),
            purchaseToken = receiptInfo.receipt ?: "",
            autoRenewing = receiptInfo.autoRenewing,
            packageName = packageName,
            appClientId = clientId
        )
    }
}
