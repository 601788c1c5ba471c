/*
 * Displays the designers screen from the view model's brands state. It logs analytics on each
 * resume, refetches brands when the network returns before anything has loaded, and passes the
 * state to ProcessAPI, which shows the data on success or a reload view on error.
 */
package com.zenlevia.search.designers

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.ErrorWithReloadComposable
import com.zenlevia.composecomponent.ProcessAPI
import com.zenlevia.composecomponent.utils.ObserveNetworkConnectivity
import com.zenlevia.domain.models.Designers

@Composable
fun DesignersScreen(
    model: DesignerViewModel = hiltViewModel(),
    allShowsNavigator: (String) -> Unit
) {
    // Only ON_RESUME is acted on, so analytics are logged every time the screen returns to the
    // foreground, not just once.
    handleOnLifecycleEvent {
        when (it) {
            Lifecycle.Event.ON_RESUME -> {
                model.onEvent(DesignerScreenEvents.LogDesignersScreenAnalytics)
            }

            else -> {}
        }
    }
    // Reading the state once here gives the connectivity check and ProcessAPI the same value on
    // each recomposition.
    val brandsState =
        model.brands.collectAsState().value

    // Refetch when the network comes back while no brands have been loaded yet
    ObserveNetworkConnectivity(
        onConnectionAvailable = { model.onEvent(DesignerScreenEvents.FetchAllBrands()) },
        isInitialEmptyState = (brandsState.data as? Designers)?.brands.isNullOrEmpty() && brandsState is Resource.Initialized
    )
    
    // The error reload sends FetchAllBrands(true), while the connectivity refetch uses the default
    // argument.
    ProcessAPI(
        state = brandsState,
        handleSuccess = { ShowDesignerScreenData(model, allShowsNavigator) },
        handleError = { ErrorWithReloadComposable(action = { model.onEvent(DesignerScreenEvents.FetchAllBrands(true)) }) },
        isDarkLoadingIndicator = isSystemInDarkTheme()
    )
    
}
