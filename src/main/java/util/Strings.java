/*
 * Joins a prefix with a value's string form by concatenation.
 */
package util;

/**
 * String helpers.
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
