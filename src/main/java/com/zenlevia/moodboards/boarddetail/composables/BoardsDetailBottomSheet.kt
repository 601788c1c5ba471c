/*
 * Turns the action held in a shared MutableState, picked from the board detail bottom sheet, into
 * its effect. Both multiselect actions put the view model into multiselect mode with a label, log
 * analytics on resume, close the sheet and reset the state. Rename keeps RenameBoardScreen on
 * screen until one of its callbacks resets the state and, on success or failure, posts a snackbar.
 * Delete only closes the sheet.
 */
package com.zenlevia.moodboards.boarddetail.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.extensions.encloseWithDelimiter
import com.zenlevia.common.snackbar.SnackBarConfigurable
import com.zenlevia.common.snackbar.SnackBarContent
import com.zenlevia.common.snackbar.SnackBarType
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.moodboards.R
import com.zenlevia.moodboards.boarddetail.BoardDetailViewModel
import com.zenlevia.moodboards.renameBoard.RenameBoardScreen
import com.zenlevia.moodboards.renameBoard.RenameBoardScreenInput
import com.zenlevia.moodboards.utils.BoardActions

@Composable
fun BoardsDetailBottomSheet(
    boardBottomSheetAction: MutableState<BoardActions>,
    boardDetailViewModel: BoardDetailViewModel,
) {
    // Writing the state triggers recomposition. Resetting it to NO_BOARD_ACTION_SELECTED sends the
    // next pass to the empty branch, so the multiselect branches run in a single composition.
    when (boardBottomSheetAction.value) {
        BoardActions.SAVE_IMAGES_TO_ANOTHER_BOARD -> {
            // The label comes from stringResource, so the call has to be made inside composition,
            // which is why this sits in the composable and not in a callback.
            boardDetailViewModel.updateMultiselectMode(true, stringResource(R.string.save_to_board))
            // The analytics call is handed to handleOnLifecycleEvent for ON_RESUME rather than run
            // directly.
            handleOnLifecycleEvent { event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    boardDetailViewModel.logBoardScreenAnalytics(BoardActions.SAVE_IMAGES_TO_ANOTHER_BOARD)
                }
            }

            BottomSheetConfigurable.closeBottomSheet()
            // Without this reset, the branch would run again on the next recomposition.
            boardBottomSheetAction.value = BoardActions.NO_BOARD_ACTION_SELECTED
        }

        BoardActions.SELECT_IMAGES_TO_REMOVE -> {
            boardDetailViewModel.updateMultiselectMode(true, stringResource(R.string.remove_from_board))
            handleOnLifecycleEvent { event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    boardDetailViewModel.logBoardScreenAnalytics(BoardActions.SELECT_IMAGES_TO_REMOVE)
                }
            }
            BottomSheetConfigurable.closeBottomSheet()
            boardBottomSheetAction.value = BoardActions.NO_BOARD_ACTION_SELECTED
        }

        // The state stays RENAME_BOARD until onClose, onSuccess or onFailure sets it back.
        BoardActions.RENAME_BOARD -> {
            RenameBoardScreen(
                renameBoardScreenInput = RenameBoardScreenInput(
                    onClose = {
                        boardBottomSheetAction.value = BoardActions.NO_BOARD_ACTION_SELECTED
                    },
                    onSuccess = {
                        boardBottomSheetAction.value = BoardActions.NO_BOARD_ACTION_SELECTED
                        SnackBarConfigurable.updateSnackBar(
                            snackBarContent = SnackBarContent.SnackBarMessageContent("Renamed to ${it.encloseWithDelimiter()}"),
                            snackBarType = SnackBarType.MESSAGE,
                        )
                    },
                    onFailure = {
                        boardBottomSheetAction.value = BoardActions.NO_BOARD_ACTION_SELECTED
                        SnackBarConfigurable.updateSnackBar(
                            snackBarContent = SnackBarContent.SnackBarMessageContent("Something Went Wrong"),
                            snackBarType = SnackBarType.MESSAGE,
                        )
                    },
                ),
                boardDetailViewModel = boardDetailViewModel,
            )
        }

        // This branch leaves the state as it is.
        BoardActions.DELETE_BOARD -> {
            BottomSheetConfigurable.closeBottomSheet()
        }
        BoardActions.NO_BOARD_ACTION_SELECTED -> {}
    }
}
