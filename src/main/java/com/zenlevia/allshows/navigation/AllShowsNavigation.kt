/*
 * Registers a nested navigation graph under the all-shows route. Its start destination shows
 * SeasonsHome and can also be opened through two web deep-link patterns. The path segments of a
 * deep link arrive as bundle arguments and are folded into one slug string. SeasonsHome gets that
 * slug and the callback that opens collection details.
 */
package com.zenlevia.allshows.navigation

import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import androidx.navigation.navigation
import com.zenlevia.allshows.SeasonsHome
import com.zenlevia.common.extensions.decodeURL
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.navigation.Screen

fun NavGraphBuilder.allShowsGraph(
    modifier: Modifier,
    collectionDetailNavigator: (String) -> Unit
) {
    navigation(
        startDestination = AllShowsScreen.AllShowsHome.allShowsRoute,
        route = Screen.AllShows.route
    ) {
        // The three-segment pattern is listed before the two-segment one, so both the designer and
        // season link shapes reach this same destination.
        composable(
            AllShowsScreen.AllShowsHome.allShowsRoute,
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "https://www.vogue.com/{fashion-shows}/{designer}/{slug-path-param}"
                },navDeepLink {
                    uriPattern = "https://www.vogue.com/{fashion-shows}/{slug-path-param}"
                }
            )
        ) {
            // When the entry has no arguments bundle, nothing is composed for this destination.
            it.arguments?.let { bundle ->
                SeasonsHome(
                    // Without a fashion-shows segment the slug alone is the (encoded) path
                    slug = bundle.getString("fashion-shows").isNullOrEmpty().let { empty ->
                        if (empty) {
                            // Only this branch URL-decodes the slug; the two joined forms below
                            // pass their segments through as received.
                            bundle.getString("slug-path-param")?.decodeURL()
                        } else {
                            // For the segments a/designer/c the slug becomes brands/c. For a/c, or
                            // for a/b/c where b is not literally designer, it becomes a/c.
                            if(bundle.getString("designer") == "designer"){
                               "brands/${bundle.getString("slug-path-param")}"
                            }else{
                                "${bundle.getString("fashion-shows")}/${bundle.getString("slug-path-param")}"
                            }

                        }
                    }.getStringValue(),
                    navigator = collectionDetailNavigator
                )
            }
        }
    }
}
