/*
 * Immutable request for linking a purchase receipt. It carries the receipt data, offer id, package
 * name, location, currency code and price, all as strings. Equality and hashing go through toList,
 * and toString builds labeled text through string helpers.
 */
package app.paywall;

import app.runtime.StringConcatKt;
import text.StringHelpers;

import java.util.List;

public final class LinkReceiptRequest {
    public final String receiptData;
    public final String offerId;
    public final String packageName;
    public final String location;
    public final String currencyCode;
    /**
     * Price is kept as text, so "9.99" and "9.990" count as different requests even though they
     * name the same amount.
     */
    public final String price;

    public LinkReceiptRequest(String str, String str2, String str3, String str4, String str5, String str6) {
        this.receiptData = str;
        this.offerId = str2;
        this.packageName = str3;
        this.location = str4;
        this.currencyCode = str5;
        this.price = str6;
    }

    // Field values used for equality and hashing.
    public final List toList() {
        String str = this.currencyCode;
        String str2 = this.price;
        String str3 = this.receiptData;
        String str4 = this.offerId;
        String str5 = this.packageName;
        String str6 = this.location;

        // The list order is receiptData, offerId, packageName, location, currencyCode, price. This
        // matches the constructor, not the order in which the locals were read.
        return collect.ArrayUtils2.listOf(new String[]{str3, str4, str5, str6, str, str2});
    }

    @Override
    public final boolean equals(Object obj) {
        // Null fails this check and yields false.
        if (!(obj instanceof LinkReceiptRequest)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return equality.ObjectUtils.areEqual(toList(), ((LinkReceiptRequest) obj).toList());
    }

    @Override
    public final int hashCode() {
        return toList().hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = StringHelpers.builderOf("LinkReceiptRequest(receiptData=", this.receiptData, ", offerId=", this.offerId, ", packageName=");
        StringConcatKt.appendFields(sb, this.packageName, ", location=", this.location, ", currencyCode=");
        return io.flutter.view.g_2.l(sb, this.currencyCode, ", price=", this.price, ")");
    }
}
