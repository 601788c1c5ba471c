/*
 * Reports whether the device can reach the internet, either once or as a stream. The flow
 * registers a callback for networks with internet capability, emits the current state straight
 * away, and unregisters the callback when collection ends. Duplicate states are dropped, so
 * collectors see only changes.
 */
package com.zenlevia.common.networkresponse

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Available when the active network has internet capability, otherwise Unavailable.
 */
fun Context.getCurrentConnectivityState(): ConnectionState {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network the capabilities are null, and the comparison with true then gives
    // Unavailable.
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
        ConnectionState.Available
    } else {
        ConnectionState.Unavailable
    }
}

/**
 * Emits the connectivity state whenever a network with internet capability appears or is lost,
 * while collected.
 */
fun Context.observeConnectivityAsFlow(): Flow<ConnectionState> = callbackFlow {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            trySend(ConnectionState.Available)
        }

        override fun onLost(network: Network) {
            // Losing one network does not mean being offline, so the state is read again; another
            // network with internet keeps it Available.
            trySend(getCurrentConnectivityState())
        }
    }
    val request = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()
    connectivityManager.registerNetworkCallback(request, callback)
    trySend(getCurrentConnectivityState())
    awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
}.distinctUntilChanged()
