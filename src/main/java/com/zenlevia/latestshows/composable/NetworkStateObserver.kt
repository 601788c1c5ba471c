/*
 * Starts the first load of the latest shows only while the resource is Initialized and holds no
 * data. If the connection is Available, it sends FetchLatestShows; in any other state it shows the
 * reconnect error UI. Once data arrives or the state leaves Initialized, this function composes
 * nothing.
 */
package com.zenlevia.latestshows.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import com.zenlevia.common.networkresponse.ConnectionState
import com.zenlevia.common.utils.Resource
import com.zenlevia.composecomponent.ReconnectInternetErrorHandler
import com.zenlevia.composecomponent.connectivityState
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.latestshows.LatestShowsScreenEvents
import com.zenlevia.latestshows.LatestShowsViewModel

@Composable
fun observeNetworkConnectivity(
    state: Resource<ArrayList<FashionShow>>,
    latestShowsViewModel: LatestShowsViewModel
) {
    if (state.data.isNullOrEmpty() && state is Resource.Initialized) {
        val connectionStateValue by connectivityState()
        when (connectionStateValue) {
            ConnectionState.Available -> {
                // The effect runs each time the Available branch enters composition, so when a
                // lost connection comes back, a new fetch is started.
                LaunchedEffect(Unit) {
                    latestShowsViewModel.onEvent(LatestShowsScreenEvents.FetchLatestShows)
                }
            }

            else -> ReconnectInternetErrorHandler()
        }
    }
}
