/*
 * Registers the sign-in nested graph under Screen.SignIn.route, starting at, and containing only,
 * the sign-in home destination.
 */
package com.zenlevia.signin.navigation

import androidx.compose.material.SnackbarDuration
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.zenlevia.navigation.Screen
import com.zenlevia.signin.SignInHome
import com.zenlevia.themelibrary.util.StatusBarComposable

fun NavGraphBuilder.signInGraph(
    latestShowsNavigator : () -> Unit,
    showSnackbar : (title : String, actionLabel : String, duration : SnackbarDuration) -> Unit
) {
    navigation(
        route = Screen.SignIn.route,
        startDestination = SignInScreen.SignInHome.signInRoute
    ) {
        composable(SignInScreen.SignInHome.signInRoute) {
            // Passes true to StatusBarComposable before drawing SignInHome, which receives both
            // callbacks unchanged.
            StatusBarComposable(true)
            SignInHome(
                showSnackbar = showSnackbar, latestShowsNavigator = latestShowsNavigator
            )
        }
    }
}
