/*
 * toString turns underscores into dots, so TLSv1_2 prints as "TLSv1.2".
 */
package app.network;

import app.dispatch5.StringComparisonKt;

/**
 * Supported TLS versions.
 */
public enum TlsVersion {
    TLSv1_1,
    TLSv1_2;

    @Override
    public final String toString() {
        return StringComparisonKt.replace(name(), "_", ".");
    }
}
