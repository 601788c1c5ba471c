/*
 * Registers the profile section as a nested navigation graph under Screen.Profile.route and maps
 * each ProfileScreen route string to the composable that draws it. The caller passes in the
 * snackbar, sign-in, boards and board-detail callbacks, and they reach only the home screen. The
 * home screen also gets a navigator that pushes any route string through navigateToScreen, and a
 * back action that pops through navigateUp. The other screens receive just the shared modifier, or
 * nothing.
 */
package com.zenlevia.profile.navigation

import android.content.Context
import androidx.compose.material.SnackbarDuration
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.zenlevia.navigation.Screen

/**
 * Pushes the route onto the back stack with default options, so the string must match a
 * destination registered in the graph.
 */
fun NavController.navigateToScreen(route: String) {
    this.navigate(route)
}


fun NavGraphBuilder.profileGraph(
    navController: NavController,
    modifier: Modifier,
    showSnackbar: (String, String, SnackbarDuration) -> Unit,
    navigateToSignIn: (Context) -> Unit,
    navigateToBoards: () -> Unit,
    boardDetailNavigator: (String) -> Unit,
) {
    // Navigating to Screen.Profile.route lands on profile_home because it is the start
    // destination.
    navigation(
        startDestination = ProfileScreen.ProfileHomeScreen.profileRoute,
        route = Screen.Profile.route
    ) {
        composable(route = ProfileScreen.ProfileHomeScreen.profileRoute) {
            // The fully qualified name keeps this composable apart from the ProfileScreen sealed
            // class in this package.
            com.zenlevia.profile.profile.ProfileScreen(
                showSnackbar = showSnackbar,
                modifier = modifier,
                screenNavigator = { route -> navController.navigateToScreen(route) },
                navigateToSignIn = navigateToSignIn,
                navigateToBoards = navigateToBoards,
                boardDetailNavigator = boardDetailNavigator,
                backnavigation = { navController.navigateUp() }
            )
        }

        composable(route = ProfileScreen.EditProfileScreen.profileRoute) {
            com.zenlevia.profile.editprofile.EditProfileScreen(
                modifier
            )
        }

        composable(route = ProfileScreen.ChangeAppearanceScreen.profileRoute) {
            com.zenlevia.profile.changeappearance.ChangeAppearanceScreen(
                modifier
            )
        }

        composable(route = ProfileScreen.ShareFeedbackScreen.profileRoute) {
            com.zenlevia.profile.sharefeedback.ShareFeedbackScreen(modifier)
        }

        composable(route = ProfileScreen.PrivacyPolicyScreen.profileRoute) {
            com.zenlevia.profile.PrivacyPolicyScreen()
        }
    }
}
