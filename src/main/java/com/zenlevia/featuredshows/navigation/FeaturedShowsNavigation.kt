/*
 * Registers a nested navigation graph under the street style route, containing the single featured
 * home destination.
 */
package com.zenlevia.featuredshows.navigation

import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.zenlevia.navigation.Screen

fun NavGraphBuilder.featuredShowsGraph(
    navController: NavController,
    modifier: Modifier,
) {
    // Navigating to the outer route opens startDestination, so it must match a composable
    // registered below.
    navigation(
        startDestination = FeaturedShowsScreen.FeaturedShowsHome.featuredShowsRoute,
        route = Screen.StreetStyle.route
    ) {
        composable(FeaturedShowsScreen.FeaturedShowsHome.featuredShowsRoute) { }
    }
}
