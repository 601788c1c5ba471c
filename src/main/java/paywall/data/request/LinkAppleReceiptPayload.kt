/*
 * Holds the receipt data, offer id, package name and nested MetaData for linking an Apple receipt,
 * encoded by its custom serializer.
 */
package paywall.data.request

import kotlinx.serialization.Serializable

@Serializable(with = LinkAppleReceiptPayloadSerializer::class)
data class LinkAppleReceiptPayload(
    val receiptData: String,
    val offerId: String,
    val packageName: String,
    val metaData: MetaData
) {
    override fun toString(): String =
        "Payload(receiptData=$receiptData, offerId=$offerId, packageName=$packageName, metaData=$metaData)"
}
