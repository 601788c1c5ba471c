/*
 * Keeps the identifiers of the beacon regions the device is inside, in the scanner's insideIds
 * list. An inside state adds the id once, logs an enter event and asks the scanner to update its
 * regions. An outside state removes the id, logs an exit only if the id was present, and always
 * passes the region to handleRegionExit. Any other state value is only logged.
 */
package app.beacon2;

import android.util.Log;

import java.util.ArrayList;

import beacon.BeaconRegion;

public final class RegionStateListener
{
   public final BeaconScanner scanner;
   
   public RegionStateListener(final BeaconScanner scanner) {
      this.scanner = scanner;
   }
   
   // State 1 means the device is inside the region, state 0 outside.
   public final void onRegionStateDetermined(final int n, final BeaconRegion beaconRegion) {
      final BeaconScanner scanner = this.scanner;
      // This is the scanner's own list, changed in place here, so the scanner sees every addition
      // and removal.
      final ArrayList<String> insideIds = scanner.insideIds;
      final String identifier = beaconRegion.identifier;
      Log.i("wd.e", "BeaconScanner.didDetermineStateForRegion with id: " + identifier + " and state: " + n);
      if (n == 1) {
         Log.i("wd.e", "BeaconScanner.INSIDE region with id: " + identifier);
         // The contains check keeps ids unique and stops a repeated inside state from logging a
         // second enter event or updating again.
         final boolean contains = insideIds.contains(identifier);
         if (!contains) {
            insideIds.add(identifier);
            Analytics.getInstance().log("onEnterRegion", identifier);
            scanner.updateRegions();
            return;
         }
      }
      else if (n == 0) {
         Log.i("wd.e", "BeaconScanner.OUTSIDE region with id: " + identifier);
         // Membership has to be read before the removal, because afterwards the check would always
         // be false and the exit would never be logged.
         final boolean contains2 = insideIds.contains(identifier);
         insideIds.remove(identifier);
         if (contains2) {
            Analytics.getInstance().log("onExitRegion", identifier);
            scanner.updateRegions();
         }
         // This runs on every outside state, even for a region that was never recorded as inside.
         scanner.handleRegionExit(beaconRegion);
      }
   }
}
