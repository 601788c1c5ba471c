/*
 * Route strings for the boards graph; detail routes carry the board id as a path placeholder.
 */
package com.zenlevia.moodboards.navigation

sealed class BoardsScreen(val boardsRoute: String) {
    object BoardsHome : BoardsScreen("boards_home")
    /**
     * Navigating to this fills the placeholder, for example board_detail_home/42.
     */
    object BoardDetailHome : BoardsScreen("board_detail_home" + "/{board-id-path-param}")
    object BoardDetailHomeFullScreen : BoardsScreen("board_detail_home" + "/{board-id-path-param}" + "/{board-id-path-param}")
}
