/*
 * Registers a nested navigation graph whose only destination is the lightbox home screen,
 * reachable by its route or by two web deep-link patterns. The entry's arguments go straight to
 * LightBoxHome along with a back callback that moves one level up and the caller's sign-in
 * callback.
 */
package com.zenlevia.lightbox.navigation

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import androidx.navigation.navigation
import com.zenlevia.lightbox.LightBoxHome
import com.zenlevia.navigation.Screen
import com.zenlevia.themelibrary.util.StatusBarComposable

fun NavGraphBuilder.lightBoxGraph(
    navController: NavController,
    navigateToSignIn: (Context) -> Unit,
) {
    navigation(
        startDestination = LightBoxScreen.LightBoxHome.lightBoxRoute,
        route = Screen.LightBox.route,
    ) {
        // Each path segment or fragment in braces in the patterns below becomes a named argument
        // in the entry's arguments bundle.
        composable(LightBoxScreen.LightBoxHome.lightBoxRoute,
            deepLinks = listOf(navDeepLink {
                uriPattern =
                    "https://www.vogue.com/{fashion-shows}/{season-slug-path-param}/{brand-slug-path-param}/{slideshow}/{galleryType}#{show_index_path_param}"
            }, navDeepLink {
                uriPattern =
                    "https://www.vogue.com/{season-slug-path-param}/{brand-slug-path-param}#{show_index_path_param}"
            })
        ) {
            StatusBarComposable(true)
            LightBoxHome(
                parameters = it.arguments,
                backNavigation = { navController.navigateBack() },
                navigateToSignIn = navigateToSignIn,
            )
        }
    }
}

/**
 * Wraps navigateUp and discards its Boolean result.
 */
fun NavController.navigateBack() {
    navigateUp()
}
