/*
 * Holds route strings for latest-shows destinations; the home route comes from
 * LatestShowsConstant.
 */
package com.zenlevia.latestshows.navigation

import com.zenlevia.latestshows.util.LatestShowsConstant.Companion.LATEST_SHOWS_HOME_ROUTE

sealed class LatestShowsScreen(val latestShowsRoute: String) {
    object LatestShowsHome : LatestShowsScreen(latestShowsRoute = LATEST_SHOWS_HOME_ROUTE)
}
