/*
 * Fold contract: initial supplies the starting value, and combine joins two values.
 */
package app.query;

public interface Reducer {
    Object initial();

    Object combine(Object a, Object b);
}
