/*
 * Defines the bottom-navigation entries. Each entry pairs a title string resource and an icon
 * drawable with the screen routes it covers, and those routes are taken from Screen.
 */
package com.zenlevia.navigation

/**
 * Search and Profile each list two routes, so more than one screen can belong to the same item.
 */
sealed class NavItem(
    val title: Int,
    val icon: Int,
    val navRoute: List<String>,
) {
    object LatestShows : NavItem(
        title = R.string.latest,
        icon = R.drawable.latest,
        navRoute = listOf(
            Screen.LatestShows.route,
        ),
    )

    object Search : NavItem(
        title = R.string.search,
        icon = R.drawable.search,
        navRoute = listOf(
            Screen.Search.route,
            Screen.AllShows.route,
        ),
    )

    object StreetStyle : NavItem(
        title = R.string.street_style,
        icon = R.drawable.street_style,
        navRoute = listOf(
            Screen.StreetStyle.route,
        ),
    )

    object Profile : NavItem(
        title = R.string.profile,
        icon = R.drawable.profile,
        navRoute = listOf(
            Screen.Profile.route,
            Screen.Boards.route,
        ),
    )
}
