package app.dispatch10;

/**
 * The library's component context; its providers read the Android context from it.
 */
public final class ServiceContext {
    public Object context;
}
