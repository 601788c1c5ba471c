/*
 * Registers a nested graph under the shared Search route whose single destination, the search home
 * screen, hands each selected slug to the caller's all-shows navigator.
 */
package com.zenlevia.search.navigation

import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.zenlevia.navigation.Screen
import com.zenlevia.search.SearchHome

fun NavGraphBuilder.searchGraph(
    modifier: Modifier,
    allShowsNavigator: (String) -> Unit
) {
    // The start destination and the only composable share one route, so entering Search always
    // lands on SearchHome.
    navigation(
        startDestination = SearchScreen.SearchHome.searchRoute,
        route = Screen.Search.route
    ) {
        composable(route = SearchScreen.SearchHome.searchRoute) {
            SearchHome(allShowsNavigator = { slug ->
                allShowsNavigator(slug)
            })
        }
    }
}
