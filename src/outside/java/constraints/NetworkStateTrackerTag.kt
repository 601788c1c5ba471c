/*
 * Defines the network tracker log tag and a ConnectivityManager extension that reads the active
 * network into a NetworkStatus recording connected, validated, metered and not-roaming flags.
 */
package constraints

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Logger
import app.work.NetworkStatus
import network.ActiveNetworkHelper
import network.NetworkCapabilitiesHelper

object NetworkStateTrackerTag {
    val TAG = Logger.tagWithPrefix("NetworkStateTracker")
}

fun ConnectivityManager.getActiveNetworkState(): NetworkStatus {
    val connectivityManager = this

    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    //noinspection deprecation
    val connected =
        activeNetworkInfo != null && activeNetworkInfo.isConnected

    var validated = false
    val capabilities: NetworkCapabilities?
    try {
        capabilities = NetworkCapabilitiesHelper.getCapabilities(
            connectivityManager,
            ActiveNetworkHelper.getActiveNetwork(connectivityManager)
        )
        validated = capabilities != null && NetworkCapabilitiesHelper.hasCapability(
            capabilities,
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        )
    } catch (exception: SecurityException) {
        Logger.get().c(NetworkStateTrackerTag.TAG, "Unable to validate active network", exception)
    }
    val metered = connectivityManager.isActiveNetworkMetered

    return NetworkStatus(
        isConnected = connected,
        isValidated = validated,
        isMetered = metered,
        notRoaming = activeNetworkInfo != null && !activeNetworkInfo.isRoaming

    )

}
