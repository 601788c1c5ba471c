/*
 * Holds a receipt-validation answer as read-only values: a required status plus an optional
 * purchase identifier, dates and flags. Its constructor takes the presence bit mask built by
 * ValidateAppleReceiptResponseSerializer and runs the missing-field check itself, so decoding
 * fails here when status is absent. The companion holds the one element serializer that is not
 * built inline.
 */
package app.paywall.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Serializable(with = ValidateAppleReceiptResponseSerializer::class)
class ValidateAppleReceiptResponse(
    bitMask0: Int,
    status: AppleReceiptStatus?,
    pid: String?,
    lastPurchaseDate: Long?,
    expirationDate: Long?,
    isLapsed: Boolean?,
    inFreeTrial: Boolean?
) : ApiResponse {
    /**
     * These are set in init from the constructor arguments. status is non-null after the check,
     * and the others stay null unless their bit is set.
     */
    val status: AppleReceiptStatus
    val pid: String?
    val lastPurchaseDate: Long?
    val expirationDate: Long?
    val isLapsed: Boolean?
    val inFreeTrial: Boolean?

    init {
        // Bit 0 (status) is the only required field
        if (1 != (bitMask0 and 1)) {
            throwMissingFieldException(bitMask0, 1, ValidateAppleReceiptResponseSerializer.descriptor)
        }
        this.status = status!!
        // A value passed without its bit is dropped. With bitMask0 = 1 or 4 = 5, lastPurchaseDate
        // is kept, but pid becomes null even if a non-null pid was passed.
        this.pid = if ((bitMask0 and 2) == 0) null else pid
        this.lastPurchaseDate = if ((bitMask0 and 4) == 0) null else lastPurchaseDate
        this.expirationDate = if ((bitMask0 and 8) == 0) null else expirationDate
        this.isLapsed = if ((bitMask0 and 16) == 0) null else isLapsed
        this.inFreeTrial = if ((bitMask0 and 32) == 0) null else inFreeTrial
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidateAppleReceiptResponse) return false

        if (this.status != other.status) return false
        if (this.pid != other.pid) return false
        if (this.lastPurchaseDate != other.lastPurchaseDate) return false
        if (this.expirationDate != other.expirationDate) return false
        if (this.isLapsed != other.isLapsed) return false
        if (this.inFreeTrial != other.inFreeTrial) return false

        return true
    }

    override fun hashCode(): Int {
        var result: Int = this.status.hashCode()
        result = 31 * result + (this.pid?.hashCode() ?: 0)
        result = 31 * result + (this.lastPurchaseDate?.hashCode() ?: 0)
        result = 31 * result + (this.expirationDate?.hashCode() ?: 0)
        result = 31 * result + (this.isLapsed?.hashCode() ?: 0)
        result = 31 * result + (this.inFreeTrial?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ValidateAppleReceiptResponse(status=" + this.status +
           ", pid=" + this.pid +
           ", lastPurchaseDate=" + this.lastPurchaseDate +
           ", expirationDate=" + this.expirationDate +
           ", isLapsed=" + this.isLapsed +
           ", inFreeTrial=" + this.inFreeTrial +
        ")"
    }

    companion object {
        /**
         * Indexed by element. Only index 0, status, has an entry; the serializer casts it and uses
         * it for both reading and writing, while the null slots are built inline there.
         */
        val childSerializers: Array<KSerializer<*>?>
         = arrayOf<KSerializer<*>?>(AppleReceiptStatus.serializer(), null, null, null, null, null)

        // serializer(), answering ValidateAppleReceiptResponseSerializer, is generated from the
        // @Serializable(with = ...) annotation.
    }
}
