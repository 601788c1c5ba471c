package errors;

/**
 * A failure with a message and the library's numeric code for it.
 */
public class ExhaustiveWhenException extends RuntimeException {
    public final int code;

    public ExhaustiveWhenException(String message, int code) {
        super(message);
        this.code = code;
    }
}
