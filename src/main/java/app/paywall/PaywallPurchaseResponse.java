/*
 * Immutable wrapper around a single response string, compared and hashed by that string alone.
 */
package app.paywall;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PaywallPurchaseResponse {
    public final String response;

    public PaywallPurchaseResponse(String str) {
        this.response = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PaywallPurchaseResponse)) {
            return false;
        }
        if (this == obj) {
            return true;
        }

        // Equality compares the two response strings, each wrapped in a one-element list. hashCode
        // builds the same list, so equal responses hash alike.
        return Intrinsics.areEqual(CollectionsKt.listOf(this.response), CollectionsKt.listOf(((PaywallPurchaseResponse) obj).response));
    }

    @Override
    public final int hashCode() {
        return CollectionsKt.listOf(this.response).hashCode();
    }

    @Override
    public final String toString() {
        return "PaywallPurchaseResponse(response=" + this.response + ")";
    }
}
