/*
 * Draws the app's bottom navigation bar with four fixed tabs and keeps tab selection in step with
 * the navigation back stack. Each tab click navigates to that tab's first route and then logs an
 * analytics event. The event carries a flattened form of the tab's title and a screen id mapped
 * from its string resource. The two helper functions at the end build those analytics values.
 */
package com.dorlador.zenlevia.navigation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import com.dorlador.zenlevia.R
import com.zenlevia.composecomponent.CustomBottomNavigation
import com.zenlevia.composecomponent.CustomBottomNavigationItem
import com.zenlevia.composecomponent.Label3Composable
import com.zenlevia.composecomponent.utils.local
import com.zenlevia.navigation.NavItem
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun ZenleViaBottomNavigation(
    navController: NavController,
    navigationBarHeight: Dp,
    modifier: Modifier
) {
    // The order of this list sets the left-to-right order of the tabs.
    val navItems = listOf(
        NavItem.LatestShows,
        NavItem.StreetStyle,
        NavItem.Search,
        NavItem.Profile
    )

    val analyticsService = local.current

    CustomBottomNavigation(
        backgroundColor = VogueTheme.color.neutral0,
        tonalElevation = VogueTheme.dimensions.zeroDp,
        navigationBarHeight = navigationBarHeight,
        modifier = modifier
    ) {
        // Observed as state, so every back stack change recomposes the items and moves the
        // selection highlight.
        val currentBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = currentBackStackEntry?.destination
        navItems.forEach { navItem ->
            // An item is selected when any destination in the current hierarchy matches one of its routes
            val selected = currentDestination?.hierarchy?.any { it.route in navItem.navRoute } == true
            val title = stringResource(navItem.title)
            CustomBottomNavigationItem(
                selected = selected,
                onClick = {
                    navController.navigate(navItem.navRoute[0]) {
                        // Popping to the graph's start destination, with its state saved, stops
                        // the back stack from growing as the user switches tabs.
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        // Reselecting the current tab does not push a second copy of it, and
                        // restoreState brings back any state saved for the tab being opened.
                        launchSingleTop = true
                        restoreState = true
                    }
                    val params = mapOf(
                        "icon_title" to getAnalyticParamValue(title),
                        "screen_id" to getScreenID(navItem.title)
                    )
                    analyticsService.logAnalyticEvent("nav_icon_clicked", params)
                },
                icon = {
                    Icon(
                        painter = painterResource(id = navItem.icon),
                        contentDescription = title,
                    )
                },
                label = {
                    Label3Composable(
                        title,
                        false,
                        color = if (selected) VogueTheme.color.neutral500
                        else VogueTheme.color.neutral300
                    )
                },
                selectedContentColor = VogueTheme.color.neutral500,
                unselectedContentColor = VogueTheme.color.neutral300,
                versionUpgradeElevation = VogueTheme.dimensions.zeroDp
            )

        }
    }
}

fun getAnalyticParamValue(navTitle: String): String {
    // "Street Style" becomes "streetstyle"; only space characters are removed, so tabs and other
    // whitespace stay.
    return navTitle.lowercase().replace(" ", "")
}

fun getScreenID(title: Int): String {
    return when(title) {
        R.string.latest -> "shows"
        R.string.street_style -> "streetStyle"
        R.string.search -> "search"
        else -> "profile"
    }
}
