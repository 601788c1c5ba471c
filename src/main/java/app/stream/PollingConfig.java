package app.stream;

/**
 * Holds enabled and exclusive flags and a timeout in milliseconds, all final and set only by the
 * constructor.
 */
public final class PollingConfig {

    public final boolean enabled;

    public final boolean exclusive;

    public final long timeoutMillis;

    public PollingConfig(boolean enabled, boolean exclusive, long timeoutMillis) {
        this.enabled = enabled;
        this.exclusive = exclusive;
        this.timeoutMillis = timeoutMillis;
    }
}
