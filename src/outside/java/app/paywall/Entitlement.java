/*
 * Immutable pair of an entitlement flag and an event type, with equality, hashing and text built
 * from both fields.
 */
package app.paywall;

import java.util.List;

public final class Entitlement {
    public final boolean isEntitled;
    public final String eventType;

    public Entitlement(boolean z9, String str) {
        this.isEntitled = z9;
        this.eventType = str;
    }

    // Field values used for equality and hashing.
    public final List toList() {
        // Boxes the flag and lists it before eventType. equals and hashCode both use this list, so
        // two entitlements match only when the flag and the event type both agree.
        return collect.ArrayUtils2.listOf(Boolean.valueOf(this.isEntitled), this.eventType);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Entitlement)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return equality.ObjectUtils.areEqual(toList(), ((Entitlement) obj).toList());
    }

    @Override
    public final int hashCode() {
        return toList().hashCode();
    }

    @Override
    public final String toString() {
        return "Entitlement(isEntitled=" + this.isEntitled + ", eventType=" + this.eventType + ')';
    }
}
