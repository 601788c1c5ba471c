/*
 * Holds one purchase receipt as read-only values, with field-by-field equality, a matching hash
 * and a readable text form, plus a shared EMPTY instance. The hash and the text form also account
 * for a receiptV2 slot that has no property and is fixed at null.
 */
package app.paywall.model

class ReceiptInfo(
    val receipt: String?,
    val receiptType: String,
    val orderId: String?,
    val purchaseTime: Long?,
    val purchaseState: String?,
    val productId: String?,
    val autoRenewing: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceiptInfo) return false
        if (receipt != other.receipt) return false
        if (receiptType != other.receiptType) return false
        if (orderId != other.orderId) return false
        if (purchaseTime != other.purchaseTime) return false
        if (purchaseState != other.purchaseState) return false
        if (productId != other.productId) return false
        if (autoRenewing != other.autoRenewing) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in declaration order with the usual 31 multiplier, and a null field
        // adds 0, so instances that equals accepts get the same hash.
        var result: Int = receipt?.hashCode() ?: 0
        // receiptV2 is always null
        result = 31 * result + null.hashCode()
        result = 31 * result + receiptType.hashCode()
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + (purchaseTime?.hashCode() ?: 0)
        result = 31 * result + (purchaseState?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + autoRenewing.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReceiptInfo(receipt=$receipt, receiptV2=null, receiptType=$receiptType, orderId=$orderId, purchaseTime=$purchaseTime, purchaseState=$purchaseState, productId=$productId, autoRenewing=$autoRenewing)"
    }

    companion object {
        /**
         * Every nullable field is null and autoRenewing is true; equals compares values, so any
         * instance built with these same values equals EMPTY.
         */
        val EMPTY: ReceiptInfo = ReceiptInfo(
            receipt = null,
            receiptType = "",
            orderId = null,
            purchaseTime = null,
            purchaseState = null,
            productId = null,
            autoRenewing = true,
        )
    }

}
