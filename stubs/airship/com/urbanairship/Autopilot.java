// Stand-in for the Airship push SDK's Autopilot (no registry serves that SDK): the app only asks it
// to take off at start; it records that the app did so, nothing is sent anywhere.
package com.urbanairship;

import android.app.Application;

public class Autopilot {
    private static Application takenOffWith;

    public static synchronized void automaticTakeOff(Application application) {
        if (takenOffWith == null) {
            takenOffWith = application;
        }
    }
}
