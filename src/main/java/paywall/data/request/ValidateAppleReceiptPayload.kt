/*
 * Holds a receipt string and app client id for validating an Apple receipt, encoded by its custom
 * serializer.
 */
package paywall.data.request

import kotlinx.serialization.Serializable

@Serializable(with = ValidateAppleReceiptPayloadSerializer::class)
data class ValidateAppleReceiptPayload(val receipt: String, val appClientId: String) {
    override fun toString(): String = "Payload(receipt=$receipt, appClientId=$appClientId)"
}
