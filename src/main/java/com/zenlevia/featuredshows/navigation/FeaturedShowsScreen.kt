/*
 * Sealed hierarchy giving each featured shows destination its route string.
 */
package com.zenlevia.featuredshows.navigation

sealed class FeaturedShowsScreen (
    val featuredShowsRoute: String
) {
    object FeaturedShowsHome : FeaturedShowsScreen("featured_home")
}
