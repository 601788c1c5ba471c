/*
 * Renders the street style screen from the view model's list state. The collected state is passed
 * to ProcessAPI together with a content lambda, an error lambda and the dark-theme flag. The
 * content lambda wraps the list in pull-to-refresh driven by isRefreshing. The error lambda either
 * opens sign-in or offers a reload.
 */
package com.zenlevia.streetstyle

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenlevia.composecomponent.ErrorWithReloadComposable
import com.zenlevia.composecomponent.ProcessAPI
import com.zenlevia.composecomponent.PullRefreshIndicatorComposable
import com.zenlevia.composecomponent.compositecomposable.BackButtonHandler
import com.zenlevia.streetstyle.composable.StreetStyleScreen
import com.zenlevia.streetstyle.composable.observeNetworkConnectivity
import com.zenlevia.themelibrary.VogueTheme

/**
 * Street Style Home Component
 * @param model based on hilt injection returns viewModel reference
 * @param lightBoxNavigator street Style Model navigation
 * @param navigateToSignIn navigate to SSO Sign In screen
 * @param backNavigation Handler for back navigation.
 * This is used to navigate back to the previous screen when the OS back button is pressed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StreetStyleHome(
    modifier: Modifier = Modifier,
    model: StreetStyleViewModel = hiltViewModel(),
    lightBoxNavigator: (List<String>) -> Unit,
    navigateToSignIn: (Context) -> Unit,
    backNavigation: () -> Unit
) {
    // collectAsState recomposes this function whenever the view model emits a new list state, and
    // .value reads the snapshot for this composition.
    val streetStyle = model.streetStyleListState.collectAsState().value
    observeNetworkConnectivity(streetStyle, model)
    ProcessAPI(streetStyle, {
        val isRefreshing by model.isRefreshing.collectAsState()
        // A pull gesture sends PullToRefresh to the view model, and the indicator state follows
        // isRefreshing until the model sets it back to false.
        val state = rememberPullRefreshState(
            refreshing = isRefreshing,
            onRefresh = { model.onEvent(StreetStyleScreenEvents.PullToRefresh) }
        )
        // While refreshing, the top padding grows from eightDp to eightyDp, which pushes the list
        // down to leave room for the indicator drawn at the top centre.
        Box(modifier = Modifier.pullRefresh(state)) {
            StreetStyleScreen(
                streetStyleResponse = streetStyle,
                streetStyleViewModel = model,
                modifier = modifier.padding(
                    top = if (isRefreshing) VogueTheme.dimensions.eightyDp else VogueTheme.dimensions.eightDp
                ),
                lightBoxNavigator = lightBoxNavigator
            )
            if (isRefreshing)
                PullRefreshIndicatorComposable(Modifier.align(Alignment.TopCenter))
        }
    }, {
        // Only this exact message text leads to sign-in; any other message, including null, shows
        // the reload view.
        if (streetStyle.message == "Authorization Service Error") {
            val context = LocalContext.current
            // Keyed on streetStyle, so navigation runs once per distinct error state rather than
            // on each recomposition; context is captured here because the effect block is not
            // composable.
            LaunchedEffect(streetStyle) { navigateToSignIn(context) }
        } else {
            ErrorWithReloadComposable(action = {
                model.onEvent(StreetStyleScreenEvents.FetchStreetStyles)
            })
        }
    }, isSystemInDarkTheme())
    // Called after ProcessAPI on every composition, so the OS back button calls backNavigation
    // whichever branch is showing.
    BackButtonHandler(backNavigation)
}
