// Stand-in for the Flutter engine's MethodChannel: only the Result callback that answers a method call
// (one success value, an error, or "not implemented") is needed by the handlers built here.
package io.flutter.plugin.common;

public final class MethodChannel {
    private MethodChannel() {}

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
