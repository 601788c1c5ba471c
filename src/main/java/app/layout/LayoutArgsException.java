/*
 * Checked exception that LayoutArgsHandle throws when its key has no registered dependencies.
 */
package app.layout;

public final class LayoutArgsException extends Exception {
    public LayoutArgsException(String message) {
        super(message);
    }
}
