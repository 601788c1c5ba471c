/*
 * Cursor that also exposes its current value as a Chain.
 */
package app.query2;

public interface Valued extends Cursor2 {
    public abstract Chain getValue();
}
