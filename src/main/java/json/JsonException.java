package json;

/**
 * Thrown when a JSON text or value does not have the form a reader expects. The int names the
 * place it was raised (0 = a value of the wrong kind).
 */
public class JsonException extends Exception {
    public final int code;

    public JsonException(String message, int code) {
        super(message);
        this.code = code;
    }
}
