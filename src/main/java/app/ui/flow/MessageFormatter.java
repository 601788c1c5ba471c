package app.ui.flow;

public final class MessageFormatter {
    private MessageFormatter() {}

    /**
     * A builder holding the parts in order, for the caller to go on appending.
     */
    public static StringBuilder concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
