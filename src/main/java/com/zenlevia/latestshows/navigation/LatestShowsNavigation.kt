/*
 * Registers the latest-shows section as a nested navigation graph under the shared
 * Screen.LatestShows route. Its single destination renders LatestShowHome, and the caller's
 * modifier and two navigation callbacks are passed straight through to that screen.
 */
package com.zenlevia.latestshows.navigation

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.zenlevia.latestshows.LatestShowHome
import com.zenlevia.navigation.Screen
import com.zenlevia.themelibrary.util.StatusBarComposable

fun NavGraphBuilder.latestShowsGraph(
    modifier: Modifier,
    collectionDetailNavigator: (String) -> Unit,
    navigateToSignIn: (Context) -> Unit
) {
    navigation(
        startDestination = LatestShowsScreen.LatestShowsHome.latestShowsRoute,
        route = Screen.LatestShows.route
    ) {
        composable(
            route = LatestShowsScreen.LatestShowsHome.latestShowsRoute
        ) {
            // Status bar styling follows the system dark-theme setting each time this destination
            // composes.
            StatusBarComposable(isSystemInDarkTheme())
            LatestShowHome(
                modifier,
                collectionDetailNavigator = collectionDetailNavigator,
                navigateToSignIn = navigateToSignIn
            )
        }
    }
}
