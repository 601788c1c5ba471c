/*
 * Sequence cursor that reports whether it is empty and yields the cursor after it.
 */
package app.query2;

public interface Cursor2 {
    public abstract boolean isEmpty();

    public abstract Cursor2 rest();
}
