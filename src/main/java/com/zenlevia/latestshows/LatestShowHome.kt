/*
 * Composes the Latest Shows screen from the view model's fashion show list state. Each resume
 * sends a screen-view analytics event. The collected state feeds network observation and
 * ProcessAPI, which gets a success lambda that shows LatestShowsView and a failure lambda. That
 * failure lambda either redirects to sign-in or offers a reload that asks for the list again.
 */
package com.zenlevia.latestshows

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.ErrorWithReloadComposable
import com.zenlevia.composecomponent.ProcessAPI
import com.zenlevia.latestshows.composable.LatestShowsView
import com.zenlevia.latestshows.composable.observeNetworkConnectivity

/**
 * Latest Shows Home Component
 * @param latestShowsViewModel based on hilt injection returns viewModel reference
 * @param collectionDetailNavigator opens the collection detail of a show's slug
 * @param navigateToSignIn navigate to SSO Sign In screen
 */
@Composable
fun LatestShowHome(
    modifier: Modifier = Modifier,
    latestShowsViewModel: LatestShowsViewModel = hiltViewModel(),
    collectionDetailNavigator: (String) -> Unit,
    navigateToSignIn: (Context) -> Unit
) {
    // Analytics is logged on ON_RESUME, not on first composition, so coming back to the screen
    // logs another view.
    handleOnLifecycleEvent { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            latestShowsViewModel.onEvent(LatestShowsScreenEvents.LogScreenViewAnalytics)
        }
    }
    // collectAsState makes this composable recompose each time the view model emits a new list
    // state.
    val fashionShows = latestShowsViewModel.fashionShowListState.collectAsState().value
    observeNetworkConnectivity(fashionShows, latestShowsViewModel)
    ProcessAPI(fashionShows, {
        LatestShowsView(fashionShows, latestShowsViewModel, collectionDetailNavigator, modifier)
    }, {
        // Only this exact message triggers the sign-in redirect; any other error message shows the
        // reload screen.
        if (fashionShows.message == "Authorization Service Error") {
            // The context is read here because navigateToSignIn runs inside LaunchedEffect, where
            // composition locals can't be read.
            val context = LocalContext.current
            // Keyed on fashionShows, so the navigation runs once per distinct state, not on every
            // recomposition.
            LaunchedEffect(fashionShows) { navigateToSignIn(context) }
        } else {
            ErrorWithReloadComposable {
                // Reload sends FetchLatestShows, asking the view model to fetch the list again.
                latestShowsViewModel.onEvent(LatestShowsScreenEvents.FetchLatestShows)
            }
        }
    }, isSystemInDarkTheme())
}
