package app.paywall;

import app.util2.SdkUtils;

/**
 * Holds the raw response string. Equality and hash wrap it in a one-element list, so they follow
 * that list's rules.
 */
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

        return equality.ObjectUtils.areEqual(SdkUtils.singletonListOf(this.response), SdkUtils.singletonListOf(((PaywallPurchaseResponse) obj).response));
    }

    @Override
    public final int hashCode() {
        return SdkUtils.singletonListOf(this.response).hashCode();
    }

    @Override
    public final String toString() {
        return strbuild.StringBuilderHelper.wrap("PaywallPurchaseResponse(response=", this.response, ")");
    }
}
