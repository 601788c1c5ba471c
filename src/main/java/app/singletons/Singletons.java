/*
 * Creates three distinct instances once, at class initialization, and exposes them as constants.
 */
package app.singletons;

public final class Singletons {
    public static final Singletons FIRST;
    public static final Singletons SECOND;
    public static final Singletons THIRD;

    static {
        FIRST = new Singletons();
        SECOND = new Singletons();
        THIRD = new Singletons();
    }
}
