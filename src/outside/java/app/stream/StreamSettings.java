/*
 * Holds stream settings in final fields: two flags, three millisecond values, a ParameterMap
 * policy, a ParameterHolder listener and a ParameterMapProvider source.
 */
package app.stream;

import params.ParameterHolder;
import params.ParameterMap;
import params.ParameterMapProvider;

public final class StreamSettings {

    public final long endMillis;

    public final boolean isEnabled;

    public final boolean isPaused;

    public final ParameterHolder listener;

    public final ParameterMap policy;

    public final long startMillis;

    public final long timeoutMillis;

    public final ParameterMapProvider source;

    /**
     * Stores each argument as given, with no null or range checks. startMillis, endMillis and
     * timeoutMillis keep whatever the caller passes, including negative or out-of-order values.
     */
    public StreamSettings(boolean isEnabled, boolean isPaused, long timeoutMillis, long startMillis, long endMillis, ParameterMap policy, ParameterHolder listener, ParameterMapProvider source) {
        this.isEnabled = isEnabled;
        this.isPaused = isPaused;
        this.timeoutMillis = timeoutMillis;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.policy = policy;
        this.listener = listener;
        this.source = source;
    }
}
