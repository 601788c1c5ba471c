/*
 * Bound that can also convert itself into a Numeric value.
 */
package app.query2;

public interface BoundWithValue extends Bound {
    public abstract Numeric toNumeric();
}
