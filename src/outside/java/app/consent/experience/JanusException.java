/*
 * Base for SDK errors whose message either comes from the caller or is composed from the concrete
 * subtype. The constructor picks the mode through variant, and getMessage switches on it.
 */
package app.consent.experience;

import errors.ExhaustiveWhenException;
import format.MessageFormatter;

/**
 * Base class for exceptions thrown by Janus SDK operations.
 */
public abstract class JanusException extends Exception {
    /** 0 builds the message from the subtype, 1 uses the message passed in. */
    public final int variant;

    /**
     * Only this constructor selects the composed message, so a subclass built through it must be
     * one of the five types handled in getMessage.
     */
    public JanusException() {
        super();
        this.variant = 0;
    }

    public JanusException(String str) {
        super(str);
        this.variant = 1;
    }

    public JanusException(String str, Throwable th) {
        super(str, th);
        this.variant = 1;
    }

    public JanusException(Throwable th) {
        super(th);
        this.variant = 1;
    }

    @Override
    public String getMessage() {
        // Example: a variant-0 ServerException with statusCode 500 and body "oops" yields "Server
        // error 500: oops".
        switch (this.variant) {
            case 0:
                String str;
                if (this instanceof InvalidUrlException) {
                    str = "Invalid URL";
                } else if (this instanceof NetworkException) {
                    // Uses the subtype's own cause field, not Throwable.getCause(), so the text is
                    // the wrapped error's message.
                    str = MessageFormatter.concat("Network error: ", ((NetworkException) this).cause.getMessage());
                } else if (this instanceof DecodeException) {
                    str = MessageFormatter.concat("Failed to decode response: ", ((DecodeException) this).cause.getMessage());
                } else if (this instanceof ServerException) {
                    ServerException serverException = (ServerException) this;
                    str = "Server error " + serverException.statusCode + ": " + serverException.body;
                } else if (this instanceof BadResponseException) {
                    str = io.flutter.view.g_2.h(((BadResponseException) this).statusCode, "Bad response status code: ");
                } else {
                    // Any other subtype built with the no-argument constructor ends here, and
                    // getMessage throws instead of returning.
                    throw new ExhaustiveWhenException(false);
                }
                return str;
            default:
                // Variant 1 returns whatever message Exception stored; for the Throwable-only
                // constructor that is the throwable's toString().
                return super.getMessage();
        }
    }
}
