package text;

public final class StringBuilderHelper {
    private StringBuilderHelper() {}

    /**
     * Appends the last field and the closing character: one step of a data class's toString.
     */
    public static String appendFields(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
