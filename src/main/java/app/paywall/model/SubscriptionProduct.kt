/*
 * Describes one purchasable subscription as mutable properties: price text and amount, trial,
 * period and introductory strings, and currency and country codes. All eight properties are
 * compared, hashed and printed. SubscriptionProductSerializer reads and writes it and fills the
 * three lateinit properties, which are required in serialized form.
 */
package app.paywall.model

import kotlinx.serialization.Serializable

@Serializable(with = SubscriptionProductSerializer::class)
class SubscriptionProduct {
    var priceText: String? = null
    var price: Double? = null
    var freeTrialDuration: String? = null

    /**
     * Reading identifier, currencyCode or countryCode before assignment throws
     * UninitializedPropertyAccessException. hashCode and toString read all three, and equals reads
     * them once earlier fields match, so set them before calling those methods.
     */
    lateinit var identifier: String
    var subscriptionDuration: String? = null
    var introductoryPrice: String? = null

    lateinit var currencyCode: String

    lateinit var countryCode: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionProduct) return false

        if (this.priceText != other.priceText) return false
        if (this.price != other.price) return false
        if (this.freeTrialDuration != other.freeTrialDuration) return false
        if (this.identifier != other.identifier) return false
        if (this.subscriptionDuration != other.subscriptionDuration) return false
        if (this.introductoryPrice != other.introductoryPrice) return false
        if (this.currencyCode != other.currencyCode) return false
        if (this.countryCode != other.countryCode) return false

        return true
    }

    /**
     * Every property is a var and feeds this hash, so changing one while the instance is a key in
     * a hash-based set or map leaves it stored under its old hash.
     */
    override fun hashCode(): Int {
        var result: Int = this.priceText?.hashCode() ?: 0
        result = 31 * result + (this.price?.hashCode() ?: 0)
        result = 31 * result + (this.freeTrialDuration?.hashCode() ?: 0)
        result = 31 * result + this.identifier.hashCode()
        result = 31 * result + (this.subscriptionDuration?.hashCode() ?: 0)
        result = 31 * result + (this.introductoryPrice?.hashCode() ?: 0)
        result = 31 * result + this.currencyCode.hashCode()
        result = 31 * result + this.countryCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionProduct(priceText=" + this.priceText +
           ", price=" + this.price +
           ", freeTrialDuration=" + this.freeTrialDuration +
           ", identifier=" + this.identifier +
           ", subscriptionDuration=" + this.subscriptionDuration +
           ", introductoryPrice=" + this.introductoryPrice +
           ", currencyCode=" + this.currencyCode +
           ", countryCode=" + this.countryCode +
        ")"
    }
}
