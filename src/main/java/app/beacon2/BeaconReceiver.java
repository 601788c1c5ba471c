/*
 * Abstract base for this package's broadcast receivers; it adds nothing to BroadcastReceiver.
 */
package app.beacon2;

import android.content.BroadcastReceiver;

abstract public class BeaconReceiver extends BroadcastReceiver {
}
