/*
 * Immutable record of a code, a label and a count, plus an optional limit and an optional enabled
 * flag, either of which may be null.
 */
package app.model;

public final class Attributes {
    public final String code;
    public final String label;
    public final int count;
    public final Integer limit;
    public final Boolean enabled;

    public Attributes(String code, String label, int count, Integer limit, Boolean enabled) {
        this.code = code;
        this.label = label;
        this.count = count;
        this.limit = limit;
        this.enabled = enabled;
    }
}
