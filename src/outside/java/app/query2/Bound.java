/*
 * Contract for a bound that holds an integer n and can copy itself with a new n.
 */
package app.query2;

public interface Bound {
    public abstract int getN();

    public abstract Bound withN(int element);
}
