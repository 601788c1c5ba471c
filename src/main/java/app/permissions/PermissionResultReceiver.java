/*
 * Turns a permission result delivered as a Bundle into a PermissionChange event. The Bundle
 * carries JSON strings under "permission", "before" and "after". onReceiveResult parses all three,
 * using parseStatus for both statuses, and hands the event with the stored callback to the host's
 * dispatcher. A bad value under any key stops the whole dispatch, and the error is logged instead.
 */
package app.permissions;

import dispatch.EventDispatcher;
import event.PermissionChange;
import json.JsonException;
import json.JsonValue;
import callbacks.Dispatcher;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import host.PermissionsHost;

import permission.Permission;
import permission.PermissionStatus;

import com.urbanairship.UALog;

import util.Strings;

public final class PermissionResultReceiver extends ResultReceiver
{
   public final Dispatcher callback;
   public final PermissionsHost manager;

   public PermissionResultReceiver(final PermissionsHost manager, final Dispatcher callback, final Handler handler) {
      super(handler);
      this.manager = manager;
      this.callback = callback;
   }

   /**
    * Parses the JSON string under key and matches it, ignoring case, against each
    * PermissionStatus value; throws JsonException if nothing matches.
    */
   public static PermissionStatus parseStatus(final Bundle bundle, final String key) throws JsonException {
      final JsonValue value = JsonValue.parse(bundle.getString(key));
      final String string = value.asString();
      final int length = PermissionStatus.values().length;
      int i = 0;
      PermissionStatus permissionStatus;
      while (true) {
         // Resetting to null on each pass means that running past the last value leaves null,
         // which sends control to the throw below.
         permissionStatus = null;
         if (i >= length) {
            break;
         }
         // Values are checked in declaration order, and the first that matches the text in any
         // letter case is returned.
         final PermissionStatus candidate = PermissionStatus.values()[i];
         if (candidate.value.equalsIgnoreCase(string)) {
            permissionStatus = candidate;
            break;
         }
         ++i;
      }
      if (permissionStatus != null) {
         return permissionStatus;
      }
      // The message includes the parsed JSON value, which shows the text that failed to match.
      throw new JsonException(Strings.concat("Invalid permission status: ", value), 0);
   }

   @Override
   public final void onReceiveResult(final int resultCode, final Bundle bundle) {
      super.onReceiveResult(resultCode, bundle);
      // Java evaluates the arguments left to right: permission, then before, then after. If any of
      // them throws JsonException, no event is built and the callback is never passed on.
      try {
         ((EventDispatcher)this.manager.dispatcher).dispatch(new PermissionChange(Permission.fromJson(JsonValue.parse(bundle.getString("permission"))), parseStatus(bundle, "before"), parseStatus(bundle, "after")), this.callback);
      }
      catch (JsonException ex) {
         // Only JsonException is caught here; other runtime exceptions, such as a failed cast of
         // the dispatcher, still propagate.
         UALog.e(ex, "Failed to parse result");
      }
   }
}
