/*
 * Sets up the app's Compose navigation: a NavHost that opens on the latest-shows route and
 * registers each feature's navigation graph plus an activity destination for sign-in. Feature
 * graphs are not handed route strings; each gets lambdas that call the NavController extension
 * functions at the bottom of the file, which build the route and navigate. Every lambda captures
 * the same navController, so all moves share one back stack. The modifier and showSnackbar are
 * only passed through to the graphs that take them.
 */
package com.dorlador.zenlevia.navigation

import android.app.Activity
import android.content.Context
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.activity
import androidx.navigation.compose.NavHost
import com.dorlador.zenlevia.signin.SignInActivity
import com.zenlevia.allshows.navigation.allShowsGraph
import com.zenlevia.collectiondetail.navigation.collectionDetailGraph
import com.zenlevia.common.extensions.encodeURL
import com.zenlevia.latestshows.navigation.latestShowsGraph
import com.zenlevia.lightbox.navigation.lightBoxGraph
import com.zenlevia.moodboards.navigation.boardsGraph
import com.zenlevia.navigation.Screen
import com.zenlevia.profile.navigation.profileGraph
import com.zenlevia.search.navigation.searchGraph
import com.zenlevia.streetstyle.navigation.streetStyleGraph

@Composable
fun ZenleViaNavigation(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    showSnackbar: (
        message: String,
        actionLabel: String?,
        duration: SnackbarDuration
    ) -> Unit
) {
    // Screen.LatestShows.route is the first destination shown when the host is created.
    NavHost(
        navController = navController,
        startDestination = Screen.LatestShows.route
    ) {
        latestShowsGraph(
            modifier,
            collectionDetailNavigator = { navController.navigateToCollectionDetail(it) },
            navigateToSignIn = { navController.navigateToSighInActivity(context = it) }
        )
        streetStyleGraph(
            navController,
            lightBoxNavigator = { navController.navigateToLightBox(it) },
            navigateToSignIn = { navController.navigateToSighInActivity(it) },
        )
        profileGraph(
            navController,
            modifier,
            showSnackbar,
            navigateToSignIn = { navController.navigateToSighInActivity(it) },
            navigateToBoards = { navController.navigateToBoards() },
            boardDetailNavigator = { navController.navigateToBoardDetail(it) }
        )
        searchGraph(
            modifier,
            allShowsNavigator = { navController.navigateToAllShows(it) }
        )
        collectionDetailGraph(
            navController,
            navigateToCollectionDetail = { navController.navigateToCollectionDetail(it) },
            navigateToLightBox = { navController.navigateToLightBox(it) },
            navigateToSignIn = { navController.navigateToSighInActivity(it) }
        )
        lightBoxGraph(
            navController,
            navigateToSignIn = { navController.navigateToSighInActivity(it) }
        )
        allShowsGraph(
            modifier,
            collectionDetailNavigator = { navController.navigateToCollectionDetail(it) },
        )
        boardsGraph(
            navController,
            lightBoxNavigator = { navController.navigateToLightBox(it) },
            boardDetailNavigator = { navController.navigateToBoardDetail(it) }
        )
        // Navigating to this route starts SignInActivity instead of showing a composable, which is
        // why navigateToSighInActivity pairs it with finishing the current activity.
        activity(route = Screen.SighInActivity.route) {
            activityClass = SignInActivity::class
        }
    }
}

/**
 * Navigates first, then finishes the caller; the context must be an Activity or the cast throws
 * ClassCastException.
 */
fun NavController.navigateToSighInActivity(context: Context) {
    navigate(Screen.SighInActivity.route)
    (context as Activity).finish()
}

/**
 * The slug goes through encodeURL before it becomes the single argument of the collection_detail
 * route.
 */
fun NavController.navigateToCollectionDetail(
    slug: String
) = navigate(route = "collection_detail/${slug.encodeURL()}")

fun NavController.navigateToLightBox(
    slugGalleryType: List<String>
) {
    var url = "light_box"
    // Only the first segment (the slug) is URL-encoded; the rest are appended as-is.
    slugGalleryType.forEachIndexed { index, s ->
        val slugType = if (index == 0) s.encodeURL() else s
        url += "/${slugType}"
    }
    navigate(url)
}

/**
 * Same pattern as collection detail: one encoded slug appended to all_shows/.
 */
fun NavController.navigateToAllShows(
    slug: String
) = navigate(route = "all_shows/${slug.encodeURL()}")

fun NavController.navigateToBoards() = navigate("boards")

/**
 * Unlike the slug routes, collectionId is inserted as given, without encodeURL.
 */
fun NavController.navigateToBoardDetail(collectionId: String) =
    navigate(route = "board_detail_home/${collectionId}")
