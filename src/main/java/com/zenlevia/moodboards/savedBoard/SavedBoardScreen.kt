/*
 * Shows the saved-boards bottom sheet by handing its content to the shared
 * BottomSheetConfigurable. The board list comes from the global BoardsState.boardItem, and the
 * close, create-board and theme settings come from SavedBoardScreenInput. Requests for the next
 * page go to BoardsViewModel as FetchAllBoards events.
 */
package com.zenlevia.moodboards.savedBoard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.bottomSheet.BottomSheetAction
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.bottomSheet.BottomSheetContent
import com.zenlevia.common.bottomSheet.BottomSheetType
import com.zenlevia.moodboards.BoardsScreenEvents
import com.zenlevia.moodboards.BoardsState
import com.zenlevia.moodboards.board.BoardsViewModel

@Composable
fun SavedBoardScreen(
    savedBoardScreenInput: SavedBoardScreenInput,
    model: BoardsViewModel = hiltViewModel(),
) {
    // The add-to-board lambda is remembered with the input as its key, so a new lambda is built
    // only when the SavedBoardScreenInput value changes.
    BottomSheetConfigurable.updateBottomSheetState(
        bottomSheetContent = BottomSheetContent.BottomSheetSavedBoardsContent(
            savedBoards = BoardsState.boardItem,
            onClose = savedBoardScreenInput.onClose,
            showCreateBoard = savedBoardScreenInput.showCreateBoard,
            isThemedBased = savedBoardScreenInput.isThemedBased,
            addItemToExistingBoard = remember(savedBoardScreenInput) {
                { board: Board ->
                    savedBoardScreenInput.addItemToExistingBoard(board)
                }
            },
            startPagination = {
                if (!BoardsState.boardItem.value.isPaginating) {
                    // The isPaginating check above drops repeated pagination requests while a
                    // fetch is marked as running.
                    model.onEvent(
                        event = BoardsScreenEvents.FetchAllBoards
                    )
                }
            }
        ),
        bottomSheetType = BottomSheetType.SAVED_BOARD,
        bottomSheetActionType = BottomSheetAction.SHOW
    )
}
