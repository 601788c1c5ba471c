/*
 * Holds the settings used to start the paywall: an environment flag, bearer token, client id,
 * package name, origin and product identifiers. Instances are immutable value objects whose equals
 * and hashCode both go through toList, so two configs with the same six field values compare equal
 * and hash alike.
 */
package app.paywall;

import app.runtime.StringConcatKt;

import java.util.List;

public final class InitializationConfig {
    public final boolean productionEnvironment;
    public final String bearerToken;
    public final String appClientId;
    public final String packageName;
    public final String origin;
    public final List productIdentifiers;

    public InitializationConfig(boolean z9, String str, String str2, String str3, String str4, List list) {
        this.productionEnvironment = z9;
        this.bearerToken = str;
        this.appClientId = str2;
        this.packageName = str3;
        this.origin = str4;
        this.productIdentifiers = list;
    }

    // Field values used for equality and hashing.
    public final List toList() {
        // The element order here decides equality and the hash. A field added to the class but not
        // to this list is left out of both.
        Object[] objArr = new Object[6];
        List list = this.productIdentifiers;
        String str = this.origin;

        // Autoboxes the primitive flag so it can sit in the Object array.
        Boolean hIsProductionEnvironment = this.productionEnvironment;
        objArr[0] = hIsProductionEnvironment;
        objArr[1] = this.bearerToken;
        objArr[2] = this.appClientId;
        objArr[3] = this.packageName;
        objArr[4] = str;
        objArr[5] = list;
        return kotlin.collections.CollectionsKt.listOf(objArr);
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument fails this instanceof check and returns false before the identity
        // shortcut is reached.
        if (!(obj instanceof InitializationConfig)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(toList(), ((InitializationConfig) obj).toList());
    }

    @Override
    public final int hashCode() {
        return toList().hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InitializationConfig(productionEnvironment=");
        sb.append(this.productionEnvironment);
        sb.append(", bearerToken=");
        sb.append(this.bearerToken);
        sb.append(", appClientId=");
        StringConcatKt.appendFields(sb, this.appClientId, ", packageName=", this.packageName, ", origin=");
        return sb.append(this.origin).append(", productIdentifiers=").append(this.productIdentifiers).append(")").toString();
    }
}
