/*
 * Holds the route strings for search destinations; SearchHome uses one fixed route.
 */
package com.zenlevia.search.navigation

sealed class SearchScreen(val searchRoute: String) {
    object SearchHome : SearchScreen("search_home")
}
