/*
 * Recursive, list-like structure that exposes a first part, the rest, and whether it is empty.
 */
package app.query2;

public interface Chain {
    public abstract Chain first();

    public abstract Chain rest();

    public abstract boolean isEmpty();
}
