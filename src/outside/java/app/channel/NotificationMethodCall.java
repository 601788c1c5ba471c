/*
 * Adapts a MethodCall and its result sink to the FlowUtil operation interface. The method name and
 * the arguments are read straight from the call. The sink is wrapped once, at construction, in an
 * adapter that is returned as the operation result.
 */
package app.channel;

import app.messaging.MethodCall;
import app.messaging.MethodResultSink;

import app.util2.FlowUtil;

public final class NotificationMethodCall extends FlowUtil {

    public final MethodCall call;
    public final com.dexterous.flutterlocalnotifications.a_2 adapter;

    public NotificationMethodCall(MethodCall call, MethodResultSink result) {
        this.call = call;
        this.adapter = new com.dexterous.flutterlocalnotifications.a_2(result);
    }

    @Override
    public final String getMethod() {
        return call.method;
    }

    @Override
    public final Object getArgument(String key) {
        return call.argument(key);
    }

    @Override
    public final boolean hasTransactionId() {
        // A transaction exists only when the call carries a "transactionId" argument.
        return call.hasArgument("transactionId");
    }

    @Override
    public final OperationResult getOperationResult() {
        return adapter;
    }
}
