/*
 * Watches connectivity only while the screen is in its initial empty state, running the callback
 * once a connection is available and otherwise showing the reconnect error handler.
 */
@file:JvmName("NetworkStateObserverKt")

package com.zenlevia.composecomponent.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zenlevia.common.networkresponse.ConnectionState
import com.zenlevia.composecomponent.ReconnectInternetErrorHandler
import com.zenlevia.composecomponent.connectivityState

@Composable
fun ObserveNetworkConnectivity(
    isInitialEmptyState: Boolean,
    onConnectionAvailable: () -> Unit,
) {
    if (isInitialEmptyState) {
        val isConnected = connectivityState()
        if (isConnected.value == ConnectionState.Available) {
            // Keyed on Unit, so the callback runs once when this branch enters composition and not
            // on each recomposition; leaving and re-entering the branch runs it again.
            LaunchedEffect(key1 = Unit) { onConnectionAvailable() }
        } else {
            ReconnectInternetErrorHandler()
        }
    }
}
