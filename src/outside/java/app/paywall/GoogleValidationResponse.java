/*
 * Immutable holder of a numeric validation status, compared, hashed and printed by that one long
 * value.
 */
package app.paywall;

import app.util2.SdkUtils;

public final class GoogleValidationResponse {
    public final long status;

    public GoogleValidationResponse(long j) {
        this.status = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GoogleValidationResponse)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Boxes each status into a one-element list for the comparison. hashCode builds the same
        // kind of list, so equal statuses hash alike.
        return equality.ObjectUtils.areEqual(SdkUtils.singletonListOf(Long.valueOf(this.status)), SdkUtils.singletonListOf(Long.valueOf(((GoogleValidationResponse) obj).status)));
    }

    @Override
    public final int hashCode() {
        return SdkUtils.singletonListOf(Long.valueOf(this.status)).hashCode();
    }

    @Override
    public final String toString() {
        return "GoogleValidationResponse(status=" + this.status + ')';
    }
}
