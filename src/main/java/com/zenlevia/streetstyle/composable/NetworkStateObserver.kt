/*
 * Decides what to do while the street style list is still empty in its initialized state: trigger
 * the first fetch through the view model, or show a reconnect prompt when offline.
 */
package com.zenlevia.streetstyle.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zenlevia.common.networkresponse.ConnectionState
import com.zenlevia.common.utils.Resource
import com.zenlevia.composecomponent.ReconnectInternetErrorHandler
import com.zenlevia.composecomponent.connectivityState
import com.zenlevia.domain.models.StreetStyle
import com.zenlevia.streetstyle.StreetStyleScreenEvents
import com.zenlevia.streetstyle.StreetStyleViewModel

@Composable
fun observeNetworkConnectivity(
    state: Resource<ArrayList<StreetStyle>>,
    streetStyleViewModel: StreetStyleViewModel
) {
    if (state.data.isNullOrEmpty() && state is Resource.Initialized) {
        if (connectivityState().value == ConnectionState.Available) {
            // LaunchedEffect keyed on Unit sends the fetch event once while this call stays in
            // composition, so recompositions do not send it again; any connection state other than
            // Available shows the reconnect handler.
            LaunchedEffect(Unit) {
                streetStyleViewModel.onEvent(StreetStyleScreenEvents.FetchStreetStyles)
            }
        } else {
            ReconnectInternetErrorHandler()
        }
    }
}
