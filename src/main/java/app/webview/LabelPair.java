/*
 * Immutable pair of two strings, a key and its value.
 */
package app.webview;

public final class LabelPair {
    public final String key;
    public final String value;

    public LabelPair(String key2, String value2) {
        this.key = key2;
        this.value = value2;
    }
}
