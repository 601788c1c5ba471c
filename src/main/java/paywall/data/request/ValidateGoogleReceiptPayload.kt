/*
 * Holds the eight fields of a Google receipt validation request. The decoding constructor passes
 * each field through required, which throws MissingFieldException with the field's name and the
 * serializer's serial name. The primary constructor builds values directly without these checks.
 */
package paywall.data.request

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable

/**
 * The named serializer does the encoding and decoding in place of a generated one.
 */
@Serializable(with = ValidateGoogleReceiptPayloadSerializer::class)
data class ValidateGoogleReceiptPayload(
    val orderId: String,
    val productId: String,
    val purchaseTime: Long,
    val purchaseState: String,
    val purchaseToken: String,
    val autoRenewing: Boolean,
    val packageName: String,
    val appClientId: String
) {
    /**
     * Decoding constructor: bit n of [seen] is set when element n was read. All eight elements
     * are required, so a clear bit means a missing field.
     */
    constructor(
        seen: Int,
        orderId: String?,
        productId: String?,
        purchaseTime: Long,
        purchaseState: String?,
        purchaseToken: String?,
        autoRenewing: Boolean,
        packageName: String?,
        appClientId: String?
    ) : this(
        required(seen, 0, orderId),
        required(seen, 1, productId),
        required(seen, 2, purchaseTime),
        required(seen, 3, purchaseState),
        required(seen, 4, purchaseToken),
        required(seen, 5, autoRenewing),
        required(seen, 6, packageName),
        required(seen, 7, appClientId)
    )

    /**
     * Prints as Payload(...) like the other request payloads.
     */
    override fun toString(): String =
        "Payload(orderId=$orderId, productId=$productId, purchaseTime=$purchaseTime, purchaseState=$purchaseState, " +
            "purchaseToken=$purchaseToken, autoRenewing=$autoRenewing, packageName=$packageName, appClientId=$appClientId)"

    @OptIn(ExperimentalSerializationApi::class)
    private companion object {
        /**
         * Indexed like the bits of seen, so NAMES[n] is the name of element n in the exception.
         */
        val NAMES = listOf("orderId", "productId", "purchaseTime", "purchaseState", "purchaseToken", "autoRenewing", "packageName", "appClientId")

        /**
         * Throws when bit index of seen is clear or value is null. For example, seen 0b101 with
         * index 1 fails on productId.
         */
        fun <T> required(seen: Int, index: Int, value: T?): T =
            if (seen and (1 shl index) == 0 || value == null) {
                throw MissingFieldException(NAMES[index], ValidateGoogleReceiptPayloadSerializer.descriptor.serialName)
            } else {
                value
            }
    }
}
