/*
 * Immutable value holding the count of failed attempts and the millisecond time of the next
 * allowed retry, with equality, hashing and toString over both fields.
 */
package app.payloads;

public final class RetryInstance {
    public final int failedAttempts;
    public final long nextRetryTimeMs;

    public RetryInstance(int failedAttempts, long nextRetryTimeMs) {
        this.failedAttempts = failedAttempts;
        this.nextRetryTimeMs = nextRetryTimeMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return !(other instanceof RetryInstance)
            ? false
            : this.failedAttempts == ((RetryInstance) other).failedAttempts && this.nextRetryTimeMs == ((RetryInstance) other).nextRetryTimeMs;
    }

    @Override
    public final int hashCode() {
        // This computes failedAttempts * 31 + Long.hashCode(nextRetryTimeMs). For (2, 1000) that
        // is 62 + 1000 = 1062, since a long below 2^32 hashes to itself.
        return Long.hashCode(this.nextRetryTimeMs) + Integer.hashCode(this.failedAttempts) * 31;
    }

    @Override
    public final String toString() {
        return com.google.android.gms.internal.measurement.a_2.j(new StringBuilder("RetryInstance(failedAttempts=").append(this.failedAttempts).append(", nextRetryTimeMs="), this.nextRetryTimeMs, ')');
    }
}
