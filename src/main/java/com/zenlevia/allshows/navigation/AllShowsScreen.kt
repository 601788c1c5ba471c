/*
 * Route names for the all-shows graph; "all_shows" serves as its start destination.
 */
package com.zenlevia.allshows.navigation

sealed class AllShowsScreen(val allShowsRoute: String) {
    object AllShowsHome : AllShowsScreen(allShowsRoute = "all_shows")
}
