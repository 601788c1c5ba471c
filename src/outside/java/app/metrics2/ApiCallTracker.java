/*
 * Contract for tracking API calls with lazily built messages, attaching metric instances and
 * closing.
 */
package app.metrics2;

import app.callbacks.ApiCallback;
import app.callbacks.LazyMessage;

public interface ApiCallTracker {
    void close();

    Object trackApiCall(EvaluationScope evaluationScope, LazyMessage lazyMessage);

    void attach(InstanceManager metric);

    Object invoke(LazyMessage lazyMessage, ApiCallback apiCallback);
}
