/*
 * Immutable description of one subscription product: display price text, numeric price, trial and
 * subscription durations, identifier, introductory price, and currency and country codes. Equality
 * and hashing run through toList over all eight fields, and toString prints them in constructor
 * order.
 */
package app.paywall;

import app.runtime.StringConcatKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PaywallSubscriptionProduct {
    public final String priceText;
    public final Double price;
    public final String freeTrialDuration;
    public final String identifier;
    public final String subscriptionDuration;
    public final String introductoryPrice;
    public final String currencyCode;
    public final String countryCode;

    public PaywallSubscriptionProduct(String str, Double d, String str2, String str3, String str4, String str5, String str6, String str7) {
        this.priceText = str;
        // Boxed Double compared through the list's element equals, that is Double.equals, so NaN
        // equals NaN while 0.0 and -0.0 count as different prices.
        this.price = d;
        this.freeTrialDuration = str2;
        this.identifier = str3;
        this.subscriptionDuration = str4;
        this.introductoryPrice = str5;
        this.currencyCode = str6;
        this.countryCode = str7;
    }

    // Field values used for equality and hashing.
    public final List toList() {
        // The order is priceText, price, freeTrialDuration, identifier, subscriptionDuration,
        // introductoryPrice, currencyCode, countryCode. Two products are equal only when all eight
        // match, so the same identifier with different price text counts as a different product.
        Object[] objArr = new Object[8];
        String str = this.countryCode;
        String str2 = this.currencyCode;

        objArr[0] = this.priceText;
        objArr[1] = this.price;
        objArr[2] = this.freeTrialDuration;
        objArr[3] = this.identifier;
        objArr[4] = this.subscriptionDuration;
        objArr[5] = this.introductoryPrice;
        objArr[6] = str2;
        objArr[7] = str;
        return CollectionsKt.listOf(objArr);
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and other types return false here before the identity check.
        if (!(obj instanceof PaywallSubscriptionProduct)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return Intrinsics.areEqual(toList(), ((PaywallSubscriptionProduct) obj).toList());
    }

    @Override
    public final int hashCode() {
        // Uses the same list as equals, which keeps the hash consistent with equality.
        return toList().hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PaywallSubscriptionProduct(priceText=");
        sb.append(this.priceText);
        sb.append(", price=");
        sb.append(this.price);
        sb.append(", freeTrialDuration=");
        StringConcatKt.appendFields(sb, this.freeTrialDuration, ", identifier=", this.identifier, ", subscriptionDuration=");
        StringConcatKt.appendFields(sb, this.subscriptionDuration, ", introductoryPrice=", this.introductoryPrice, ", currencyCode=");
        return sb.append(this.currencyCode).append(", countryCode=").append(this.countryCode).append(")").toString();
    }
}
