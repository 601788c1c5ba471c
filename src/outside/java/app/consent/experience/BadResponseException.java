package app.consent.experience;

import text.StringBuilderHelper;

/**
 * An exception when the server responds with an invalid status code
 * @property statusCode Status code returned by the server
 */
public final class BadResponseException extends JanusException {
    public final int statusCode;

    /**
     * Uses the no-argument JanusException constructor, so the message is built from statusCode.
     */
    public BadResponseException(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Equality and hash use statusCode alone; message and cause are ignored.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BadResponseException)) {
            return false;
        }
        BadResponseException badResponseException = (BadResponseException) obj;
        return statusCode == badResponseException.statusCode;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.statusCode);
    }

    @Override
    public final String toString() {
        // Gives, for example, "BadResponse(statusCode=404)".
        return StringBuilderHelper.surround(this.statusCode, "BadResponse(statusCode=", ")");
    }
}
