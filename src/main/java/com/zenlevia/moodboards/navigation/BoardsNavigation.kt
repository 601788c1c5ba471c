/*
 * Registers a nested navigation graph under Screen.Boards.route with three destinations: the
 * boards list and two board detail screens. Before drawing, every destination sets the status bar
 * from the system dark-theme setting. The detail destinations read the board id from the route's
 * path argument and convert it to Int. Back actions in every screen go through navigateBack on the
 * given controller.
 */
package com.zenlevia.moodboards.navigation

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.zenlevia.moodboards.board.BoardsHome
import com.zenlevia.moodboards.boarddetail.BoardDetailHome
import com.zenlevia.navigation.Screen
import com.zenlevia.themelibrary.util.StatusBarComposable

fun NavGraphBuilder.boardsGraph(
    navController: NavHostController,
    lightBoxNavigator: (List<String>) -> Unit,
    boardDetailNavigator: (String) -> Unit,
) {
    // Navigating to Screen.Boards.route opens this graph on the boards list.
    navigation(startDestination = BoardsScreen.BoardsHome.boardsRoute, route = Screen.Boards.route) {

        composable(BoardsScreen.BoardsHome.boardsRoute) {
            StatusBarComposable(isSystemInDarkTheme())
            BoardsHome(
                boardDetailNavigator,
                navController::navigateBack,
            )
        }

        composable(
            BoardsScreen.BoardDetailHome.boardsRoute,
        ) {
            StatusBarComposable(isSystemInDarkTheme())
            // This key must match the placeholder in the BoardsScreen routes; a missing bundle or
            // argument gives null.
            val currentBoardId = it.arguments?.getString("board-id-path-param")?.toInt()
            // With no id, this destination shows only the status bar setup and no content.
            currentBoardId?.let {
                BoardDetailHome(
                    collectionId = currentBoardId,
                    lightBoxNavigator = lightBoxNavigator,
                    backNavigation = navController::navigateBack,
                )
            }
        }

        composable(
            BoardsScreen.BoardDetailHomeFullScreen.boardsRoute,
        ) {
            StatusBarComposable(isSystemInDarkTheme())
            val currentBoardId = it.arguments?.getString("board-id-path-param")?.toInt()
            currentBoardId?.let {
                // Same screen as the plain detail route, with isFullScreenView set to true.
                BoardDetailHome(
                    collectionId = currentBoardId,
                    isFullScreenView = true,
                    lightBoxNavigator = lightBoxNavigator,
                    backNavigation = navController::navigateBack,
                )
            }
        }
    }
}

/**
 * As an extension, this can be passed to screens as a function reference.
 */
fun NavController.navigateBack() {
    this.navigateUp()
}
