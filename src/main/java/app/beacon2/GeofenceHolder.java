/*
 * Mutable holder exposing one public Geofence field, null until something assigns it.
 */
package app.beacon2;

import com.google.android.gms.location.Geofence;

public final class GeofenceHolder {
    public Geofence geofence;
}
