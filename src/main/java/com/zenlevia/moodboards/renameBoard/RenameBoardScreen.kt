/*
 * Shows the rename-board bottom sheet by handing a rename content description to the shared
 * BottomSheetConfigurable. The submit callback hides the keyboard and then sends a RenameBoard
 * event carrying the entered text to the view model. The sheet reads the view model's rename
 * state, and the caller's close, success and failure callbacks are passed through unchanged.
 */
package com.zenlevia.moodboards.renameBoard

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.zenlevia.common.bottomSheet.BottomSheetAction
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.bottomSheet.BottomSheetContent
import com.zenlevia.common.bottomSheet.BottomSheetType
import com.zenlevia.common.extensions.hideKeyboard
import com.zenlevia.moodboards.boarddetail.BoardDetailScreenEvents
import com.zenlevia.moodboards.boarddetail.BoardDetailViewModel

@Composable
fun RenameBoardScreen(
    renameBoardScreenInput: RenameBoardScreenInput,
    boardDetailViewModel: BoardDetailViewModel,
) {
    // The context must be an Activity, because the rename callback casts it to Activity to hide
    // the keyboard.
    val context = LocalContext.current
    // This call sits directly in the composable body, so it runs again on every recomposition.
    BottomSheetConfigurable.updateBottomSheetState(
        bottomSheetContent = BottomSheetContent.BottomSheetRenameBoard(
            renameBoard = { text ->
                (context as Activity).hideKeyboard()
                boardDetailViewModel.onEvent(BoardDetailScreenEvents.RenameBoard(text))
            },
            renameBoardState = boardDetailViewModel.getRenameBoardState(),
            onClose = renameBoardScreenInput.onClose,
            onSuccess = renameBoardScreenInput.onSuccess,
            onFailure = renameBoardScreenInput.onFailure
        ),
        bottomSheetType = BottomSheetType.RENAME_BOARD,
        bottomSheetActionType = BottomSheetAction.SHOW
    )
}
