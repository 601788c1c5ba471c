/*
 * Registers the street style feature as a nested navigation graph under Screen.StreetStyle.route,
 * with one home destination that shows StreetStyleHome. The caller's lightbox and sign-in
 * callbacks are passed through unchanged, and back navigation calls navigateUp on the given
 * controller.
 */
package com.zenlevia.streetstyle.navigation

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.zenlevia.navigation.Screen
import com.zenlevia.streetstyle.StreetStyleHome
import com.zenlevia.themelibrary.util.StatusBarComposable

fun NavGraphBuilder.streetStyleGraph(
    navController: NavHostController,
    lightBoxNavigator: (List<String>) -> Unit,
    navigateToSignIn: (Context) -> Unit,
) {
    navigation(
        startDestination = StreetStyleScreen.StreetStyleHome.streetStyleRoute,
        route = Screen.StreetStyle.route,
    ) {
        composable(StreetStyleScreen.StreetStyleHome.streetStyleRoute) {
            // Sets the status bar look from the system dark theme each time this destination
            // composes.
            StatusBarComposable(darkTheme = isSystemInDarkTheme())
            StreetStyleHome(
                lightBoxNavigator = lightBoxNavigator,
                navigateToSignIn = navigateToSignIn,
                backNavigation = { navController.navigateUp() },
            )
        }
    }
}
