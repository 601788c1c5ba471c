/*
 * Immutable result of a receipt validation, holding a status string, free-trial and lapsed flags,
 * and a pid. Equality and hashing both derive from the four-element list built by toList, and
 * toString prints all four fields in constructor order.
 */
package app.paywall;

import java.util.List;

public final class AppleValidationResponse {
    public final String status;
    public final boolean inFreeTrial;
    public final boolean isLapsed;
    public final String pid;

    public AppleValidationResponse(String str, boolean z9, boolean z10, String str2) {
        this.status = str;
        this.inFreeTrial = z9;
        this.isLapsed = z10;
        this.pid = str2;
    }

    // Field values used for equality and hashing.
    public final List toList() {
        // Elements go in the order status, inFreeTrial, isLapsed, pid, whatever order the locals
        // are read in. Changing that order changes hash values.
        Object[] objArr = new Object[4];
        Boolean hIsInFreeTrial = this.inFreeTrial;
        Boolean hIsLapsed = this.isLapsed;
        String str = this.pid;

        String str2 = this.status;
        objArr[0] = str2;
        objArr[1] = hIsInFreeTrial;
        objArr[2] = hIsLapsed;
        objArr[3] = str;
        return collect.ArrayUtils2.listOf(objArr);
    }

    @Override
    public final boolean equals(Object obj) {
        // Non-instances and null return false before the identity shortcut.
        if (!(obj instanceof AppleValidationResponse)) {
            return false;
        }
        if (this == obj) {
            return true;
        }

        return equality.ObjectUtils.areEqual(toList(), ((AppleValidationResponse) obj).toList());
    }

    @Override
    public final int hashCode() {
        return toList().hashCode();
    }

    @Override
    public final String toString() {
        return "AppleValidationResponse(status=" + this.status + ", inFreeTrial=" + this.inFreeTrial + ", isLapsed=" + this.isLapsed + ", pid=" + this.pid + ')';
    }
}
