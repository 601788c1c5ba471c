/*
 * Each constant is encoded and decoded as the lowercase string in its own SerialName, not as its
 * Kotlin name.
 */
package app.paywall.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Entitlement state a receipt validation reports.
 */
@Serializable
@SerialName("com.dorlador.de.paywallsdk.data.model.EntitlementStatus")
enum class AppleReceiptStatus {
    @SerialName("entitled") ENTITLED,
    @SerialName("unentitled") UNENTITLED,
    @SerialName("empty_receipt") EMPTY_RECEIPT
}
