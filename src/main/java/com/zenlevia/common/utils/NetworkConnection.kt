/*
 * LiveData that reports whether any network with internet capability is available. A callback is
 * registered while the LiveData has active observers and unregistered when they leave. The
 * callback keeps its own set of live networks, so losing one of several does not report false.
 * Values go out with postValue, which delivers them on the main thread and may merge rapid
 * changes.
 */
package com.zenlevia.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData

class NetworkConnection(private val context: Context) : LiveData<Boolean>() {

    private var connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Mirrors the last value posted, and only this class can change it.
     */
    var networkState = false
        private set

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    companion object {
        const val NETWORK_ERROR = "Not able to access network "
    }

    override fun onActive() {
        super.onActive()
        // Each activation first posts false; onAvailable then posts true for any matching network
        // already up.
        networkState = false
        postValue(networkState)
        connectivityManagerCallback()?.let {
            val builder = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            connectivityManager.registerNetworkCallback(builder.build(), it)
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Only the most recent callback is unregistered, since each activation replaces
        // networkCallback.
        networkCallback?.let {
            connectivityManager.unregisterNetworkCallback(it)
        }
    }

    private fun connectivityManagerCallback(): ConnectivityManager.NetworkCallback {
        // Below Lollipop this throws instead of returning, so onActive fails on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            throw IllegalAccessError(NETWORK_ERROR)
        }
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // A new, empty set is made for each callback, so network history does not carry over
            // between activations.
            private val networks = HashSet<Network>()

            override fun onLost(network: Network) {
                super.onLost(network)
                networks.remove(network)
                // Example: with {wifi, cell} live, losing wifi leaves {cell}, so the state stays
                // true.
                networkState = networks.isNotEmpty()
                postValue(networkState)
            }

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                networks.add(network)
                networkState = true
                postValue(networkState)
            }
        }
        return networkCallback as ConnectivityManager.NetworkCallback
    }
}
