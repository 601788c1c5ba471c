/*
 * Adapts a plain argument Map to the FlowUtil operation interface. The method name and the
 * transaction flag come from the map's "method" and "transactionId" keys, and the outcome is held
 * in one ApiCall. When success is false, addError and addResult each append a one-entry map to the
 * caller's list; when it is true they append nothing.
 */
package app.channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.dispatch10.ApiCall;

import app.util2.FlowUtil;

/** An operation based on a method call represented as a {@code Map}. */
public final class MapMethodCall extends FlowUtil {
  public final Map arguments;
  /**
   * Returned as the operation result and read by both encoders, so the values written into it show
   * up in their output.
   */
  public final ApiCall errorResult = new ApiCall(14);
  public final boolean success;

  public MapMethodCall(Map arguments, boolean success) {
    this.arguments = arguments;
    this.success = success;
  }

  @Override
  public final Object getArgument(String key) {
    return arguments.get(key);
  }

  @Override
  public final boolean isSuccess() {
    return success;
  }

  @Override
  public final String getMethod() {
    // Returns null when the key is absent, and throws ClassCastException when its value is not a
    // String.
    return (String) arguments.get("method");
  }

  @Override
  public final OperationResult getOperationResult() {
    return errorResult;
  }

  @Override
  public final boolean hasTransactionId() {
    return arguments.containsKey("transactionId");
  }

  /** Encodes an error response when it wasn't awaiting a result. */
  public final void addError(ArrayList<Object> output) {
    // Builds {"error": {"code", "message", "data"}}. A non-String code or message throws
    // ClassCastException here.
    if (!success) {
      Map<Object, Object> error = new HashMap<>();
      error.put("code", (String) errorResult.errorCode);
      error.put("message", (String) errorResult.errorMessage);
      error.put("data", errorResult.errorData);
      Map<Object, Object> map = new HashMap<>();
      map.put("error", error);
      output.add(map);
    }
  }

  /** Encodes a response when it wasn't awaiting a result. */
  public final void addResult(ArrayList<Object> output) {
    if (!success) {
      Map<Object, Object> map = new HashMap<>();
      // The result may be null, giving {"result": null}.
      map.put("result", errorResult.result);
      output.add(map);
    }
  }
}
