package com.zenlevia.collectiondetail.navigation

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.zenlevia.collectiondetail.CollectionDetailHome
import com.zenlevia.common.extensions.decodeURL
import com.zenlevia.navigation.Screen
import com.zenlevia.themelibrary.util.StatusBarComposable

/**
 * Registers Screen.CollectionDetail.route ("collection_detail/{uri-slug-path-param}") as a nested
 * graph whose start is "collection_detail_home", the route the shell hides its bars on; the slug
 * arrives URL-encoded and the screen opens on its collection tab.
 */
fun NavGraphBuilder.collectionDetailGraph(
    navController: NavController,
    navigateToCollectionDetail: (String) -> Unit,
    navigateToLightBox: (List<String>) -> Unit,
    navigateToSignIn: (Context) -> Unit,
) {
    navigation(startDestination = "collection_detail_home", route = Screen.CollectionDetail.route) {
        composable("collection_detail_home") {
            StatusBarComposable(isSystemInDarkTheme())
            CollectionDetailHome(
                slug = it.arguments?.getString("uri-slug-path-param")?.decodeURL(),
                collectionDetailNavigator = navigateToCollectionDetail,
                galleryName = "collection",
                backNavigation = { navController.navigateUp() },
                lightBoxNavigator = navigateToLightBox,
                navigateToSignIn = navigateToSignIn
            )
        }
    }
}
