/*
 * Comparable number contract with conversion to Number, addition and multiplication.
 */
package app.query2;

public interface Numeric extends Comparable {
    public abstract Number asNumber();

    public abstract Numeric add(Numeric other);

    public abstract Numeric multiply(Numeric other);
}
