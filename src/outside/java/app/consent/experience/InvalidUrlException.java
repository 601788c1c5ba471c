package app.consent.experience;

/** Error for a request whose URL is invalid */
public final class InvalidUrlException extends JanusException {
    /**
     * Single shared instance; its message is always "Invalid URL".
     */
    public static final InvalidUrlException INSTANCE = new InvalidUrlException();
}
