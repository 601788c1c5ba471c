/*
 * Holds the subscription id, offer id and package name for linking a Google receipt, encoded by
 * its custom serializer.
 */
package paywall.data.request

import kotlinx.serialization.Serializable

@Serializable(with = LinkGoogleReceiptPayloadSerializer::class)
data class LinkGoogleReceiptPayload(
    val subscriptionId: String,
    val offerId: String,
    val packageName: String
) {
    override fun toString(): String =
        "Payload(subscriptionId=$subscriptionId, offerId=$offerId, packageName=$packageName)"
}
