/*
 * Shows the create-board bottom sheet by writing a configured content object into the shared
 * BottomSheetConfigurable state, and logs a screen-view analytics event on each resume. The
 * sheet's create callback hides the keyboard, sends a create event with the caller's board inputs,
 * then logs the CTA tap in that order. On success it forwards the value the sheet passes together
 * with the view model's createdCollectionId.
 */
package com.zenlevia.moodboards.createBoard

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.bottomSheet.BottomSheetAction
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.bottomSheet.BottomSheetContent
import com.zenlevia.common.bottomSheet.BottomSheetType
import com.zenlevia.common.extensions.hideKeyboard
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.moodboards.BoardsScreenEvents

@Composable
fun CreateBoardScreen(
    createBoardScreenInput: CreateBoardScreenInput,
    createBoardViewModel: CreateBoardViewModel = hiltViewModel()
) {
    // Reacts to every lifecycle event, so the screen-view event fires again whenever the screen
    // returns to the foreground, not only when it is first shown.
    handleOnLifecycleEvent {
        if (it == Lifecycle.Event.ON_RESUME) {
            createBoardViewModel.onEvent(BoardsScreenEvents.LogMyBoardScreenViewAnalytics)
        }
    }

    // The create callback casts this context to Activity to hide the keyboard, so the composable
    // expects to be hosted with an Activity context.
    val context = LocalContext.current
    // Runs on every recomposition, so the sheet gets the view model's current createBoardState
    // each time.
    BottomSheetConfigurable.updateBottomSheetState(
        BottomSheetContent.BottomSheetCreateBoard(
            createBoard = {
                (context as Activity).hideKeyboard()
                createBoardViewModel.onEvent(
                    BoardsScreenEvents.CreateBoard(
                        collectionName = it,
                        boardInputs = createBoardScreenInput.boardInputs
                    )
                )
                createBoardViewModel.onEvent(
                    BoardsScreenEvents.LogBoardCtaAnalytics(
                        ctaTitle = "CREATE",
                        screenID = "Create Board"
                    )
                )

            },
            createBoardState = createBoardViewModel.getCreateBoardState(),
            onClose = createBoardScreenInput.onClose,
            onSuccess = {
                createBoardScreenInput.onSuccess(
                    it,
                    createBoardViewModel.createdCollectionId
                )
            },
            onFailure = createBoardScreenInput.onFailure,
            refreshBoard = { createBoardViewModel.refreshBoards() },
            resetErrorState = { createBoardViewModel.resetErrorState() },
            isThemedBased = createBoardScreenInput.isThemedBased,
            showSavingState = createBoardScreenInput.showSavingState
        ),
        bottomSheetType = BottomSheetType.CREATE_BOARD,
        bottomSheetActionType = BottomSheetAction.SHOW
    )
}
