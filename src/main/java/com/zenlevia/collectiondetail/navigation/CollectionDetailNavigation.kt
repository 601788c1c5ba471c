package com.zenlevia.collectiondetail.navigation

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zenlevia.collectiondetail.CollectionDetailHome
import com.zenlevia.common.extensions.decodeURL
import com.zenlevia.navigation.Screen
import com.zenlevia.themelibrary.util.StatusBarComposable

/**
 * Registers Screen.CollectionDetail.route ("collection_detail/{uri-slug-path-param}"); the slug
 * arrives URL-encoded and the screen opens on its collection tab.
 */
fun NavGraphBuilder.collectionDetailGraph(
    navController: NavController,
    navigateToCollectionDetail: (String) -> Unit,
    navigateToLightBox: (List<String>) -> Unit,
    navigateToSignIn: (Context) -> Unit,
) {
    composable(Screen.CollectionDetail.route) {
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
