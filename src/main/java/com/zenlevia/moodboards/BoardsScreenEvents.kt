/*
 * Defines every event the boards screen can send: reloading or fetching boards, creating a board,
 * adding an item to an existing board, and logging analytics. Because the class is sealed, a
 * `when` over it can cover every case without an else branch.
 */
package com.zenlevia.moodboards

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.domain.models.BoardInputs

sealed class BoardsScreenEvents {
    object RefreshBoardData : BoardsScreenEvents()

    object FetchAllBoards : BoardsScreenEvents()

    data class CreateBoard(
        var collectionName: String,
        var boardInputs: BoardInputs?
    ) : BoardsScreenEvents()

    data class AddItemToExistingBoard(
        var boardInputs: BoardInputs?,
        var board: Board
    ) : BoardsScreenEvents()

    data class LogBoardCtaAnalytics(val ctaTitle: String, val screenID: String) : BoardsScreenEvents()

    object LogMyBoardScreenViewAnalytics : BoardsScreenEvents()
}
