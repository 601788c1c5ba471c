/*
 * Runs the save-to-board bottom sheet flow, with the shared BottomSheetActions state choosing
 * which screen is shown: SAVE_IMAGES_TO_ANOTHER_BOARD shows SavedBoardScreen for picking an
 * existing board, and CREATE_BOARD shows CreateBoardScreen. Creating a board reports back through
 * callbacks. Adding to an existing board goes through UpdateBoardViewModel, and its updatedBoard
 * Resource is handled by HandleUpdateBoardCall. That function calls onSuccess, sends a local
 * broadcast, shows a snackbar and resets the flow. SavingStateComposable is the optional overlay
 * shown while that request is loading.
 */
package com.zenlevia.moodboards.savedBoard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.extensions.encloseWithDelimiter
import com.zenlevia.common.snackbar.SnackBarConfigurable
import com.zenlevia.common.snackbar.SnackBarContent.SnackBarCtaContent
import com.zenlevia.common.snackbar.SnackBarContent.SnackBarMessageContent
import com.zenlevia.common.snackbar.SnackBarType
import com.zenlevia.common.utils.Resource
import com.zenlevia.composecomponent.Caption1Composable
import com.zenlevia.composecomponent.OverlayDialogComposable
import com.zenlevia.composecomponent.ProcessAPI
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.moodboards.R
import com.zenlevia.moodboards.broadcast.sendLocalBroadcast
import com.zenlevia.moodboards.createBoard.CreateBoardScreen
import com.zenlevia.moodboards.createBoard.CreateBoardScreenInput
import com.zenlevia.moodboards.utils.BottomSheetActions
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun BoardBottomSheet(
    boardBottomSheetAction: MutableState<BottomSheetActions>,
    boardInputs: BoardInputs,
    selectedRunwayImage: MutableState<RunwayImage>,
    onSuccess: (RunwayImage, List<String>) -> Unit,
    isThemedBased: Boolean = true,
    showSavingState: Boolean = false,
    updateBoardViewModel: UpdateBoardViewModel = hiltViewModel()
) {
    // Collected on every recomposition, whatever the action is, so HandleUpdateBoardCall at the
    // end of this function always gets the latest update result.
    val updateBoardState = updateBoardViewModel.updatedBoard.collectAsState().value

    if (boardBottomSheetAction.value == BottomSheetActions.SAVE_IMAGES_TO_ANOTHER_BOARD) {
        // Runs on every recomposition while this action is active, not only once when the picker
        // first appears, and always before SavedBoardScreen is composed.
        updateBoardViewModel.resetUpdateBoardFlow()

        // Keyed on the state holder so the same lambda is kept across recompositions. Setting
        // NO_BOARD_ACTION_SELECTED makes both branches below false, so nothing is shown.
        val onDismiss = remember(boardBottomSheetAction) {
            {
                boardBottomSheetAction.value = BottomSheetActions.NO_BOARD_ACTION_SELECTED
            }
        }

        // Changing the action makes the next recomposition leave this branch and compose the
        // CREATE_BOARD branch instead. The CTA analytics event is logged at the same moment.
        val onCreate = {
            boardBottomSheetAction.value = BottomSheetActions.CREATE_BOARD
            updateBoardViewModel.onEvent(
                UpdateBoardScreenEvent.LogBoardCtaAnalytics(
                    ctaTitle = "Add Board",
                    screenID = "saveToBoard"
                )
            )
        }

        // Reads selectedRunwayImage.value when a board is tapped, not when composed, so the
        // current image is sent. The sheet closes right after the event is queued, without
        // waiting; the result comes back later through updatedBoard.
        val onBoardSelected = { board: Board ->
            updateBoardViewModel.onEvent(
                UpdateBoardScreenEvent.AddItemToExistingBoard(
                    boardInputs,
                    board,
                    selectedRunwayImage.value
                )
            )
            BottomSheetConfigurable.closeBottomSheet()
        }

        val savedBoardScreenInput = SavedBoardScreenInput(
            onClose = onDismiss,
            showCreateBoard = onCreate,
            isThemedBased = isThemedBased,
            addItemToExistingBoard = onBoardSelected
        )

        SavedBoardScreen(savedBoardScreenInput)
    }

    if (boardBottomSheetAction.value == BottomSheetActions.CREATE_BOARD) {
        // The create path reports success directly here, not through the view model flow. Null
        // copilotIds become an empty list. The first entry of details is used as the snackbar
        // image, so details must not be empty, because first() throws on an empty list.
        val onBoardCreated = { boardName: String, boardId: String ->
            onSuccess(selectedRunwayImage.value, boardInputs.copilotIds?.toList() ?: emptyList())

            SnackBarConfigurable.updateSnackBar(
                snackBarContent = SnackBarCtaContent(
                    imageUrl = selectedRunwayImage.value.details.first(),
                    message = "Saved to ${boardName.encloseWithDelimiter()}",
                    ctaTitle = "Go To Board",
                    collectionId = boardId,
                    isThemeBased = isThemedBased
                ),
                snackBarType = SnackBarType.CTA,
            )
        }
        // Keyed on isThemedBased so the error snackbar is rebuilt with the current theme flag when
        // that flag changes.
        val onError = remember(isThemedBased) {
            {
                SnackBarConfigurable.updateSnackBar(
                    snackBarContent = SnackBarMessageContent(
                        "Error: Board not created and image not saved. \nPlease try again later.",
                        isThemedBased,
                        true
                    ),
                    snackBarType = SnackBarType.MESSAGE,
                )
            }
        }

        // The Boolean argument is ignored; every close returns the action to
        // NO_BOARD_ACTION_SELECTED.
        val onDismissCreate = remember(boardBottomSheetAction) {
            { _: Boolean ->
                boardBottomSheetAction.value = BottomSheetActions.NO_BOARD_ACTION_SELECTED
            }
        }
        val createBoardScreenInput =
            CreateBoardScreenInput(
                onSuccess = onBoardCreated,
                onFailure = onError,
                onClose = onDismissCreate,
                boardInputs = boardInputs,
                isThemedBased = isThemedBased,
                showSavingState = showSavingState
            )
        CreateBoardScreen(createBoardScreenInput)
    }

    // Placed outside both branches on purpose. Picking an existing board closes the sheet before
    // the update result arrives, so this handler must still be composed after that.
    HandleUpdateBoardCall(
        updateBoardState,
        updateBoardViewModel,
        boardInputs.copilotIds ?: emptyList(),
        onSuccess,
        isThemedBased,
        showSavingState
    )
}

@Composable
fun HandleUpdateBoardCall(
    updateBoardState: Resource<Board>,
    updateBoardViewModel: UpdateBoardViewModel,
    copilotIdsList: List<String> = emptyList(),
    onSuccess: (RunwayImage, List<String>) -> Unit,
    isThemedBased: Boolean = true,
    showSavingState: Boolean = false
) {
    val context = LocalContext.current

    // On success the image stored in the view model is passed on, not selectedRunwayImage. A board
    // with no id gives the collectionId "-1". Both the success and error paths end with
    // resetUpdateBoardFlow, so a handled result is cleared before the next save.
    ProcessAPI(state = updateBoardState,
        handleSuccess = {
            onSuccess(updateBoardViewModel.selectedRunwayImage, copilotIdsList)

            sendLocalBroadcast(context, true)
            SnackBarConfigurable.updateSnackBar(
                snackBarContent = SnackBarCtaContent(
                    imageUrl = updateBoardViewModel.selectedRunwayImage.details.first(),
                    message = "Saved to ${updateBoardState.data?.name?.encloseWithDelimiter()}",
                    ctaTitle = "Go To Board",
                    collectionId = (updateBoardState.data?.id ?: -1).toString(),
                    isThemeBased = isThemedBased
                ),
                snackBarType = SnackBarType.CTA,
            )
            updateBoardViewModel.resetUpdateBoardFlow()
        },
        handleError = {
            SnackBarConfigurable.updateSnackBar(
                snackBarContent = SnackBarMessageContent(
                    "Error: Board not created and image not saved. \nPlease try again later.",
                    isThemedBased,
                    true
                ),
                snackBarType = SnackBarType.MESSAGE,
            )
            updateBoardViewModel.resetUpdateBoardFlow()
        },
        handleLoading = {
            if (showSavingState) {
                // The overlay is shown only when the caller asks for it; otherwise loading shows
                // nothing.
                OverlayDialogComposable {
                    SavingStateComposable()
                }
            }
        }
    )
}

/**
 * Full-screen layer with a rounded "saving" bar pinned to the bottom edge, drawn inside the
 * loading overlay.
 */
@Composable
fun SavingStateComposable() {
    // Remembered so the same interaction source is kept across recompositions of the overlay.
    val interactionSource = remember { MutableInteractionSource() }
    // Consumes clicks without a ripple so they don't reach the content underneath
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .clickable(interactionSource = interactionSource, indication = null) {
            }) {
        val (box) = createRefs()

        Box(
            modifier = Modifier
                .constrainAs(box) {
                    // Linking both start and end to the parent centres the bar horizontally; the
                    // bottom link keeps it at the foot of the screen.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
                .padding(
                    horizontal = VogueTheme.dimensions.twelveDp,
                    vertical = VogueTheme.dimensions.twelveDp
                )
                .height(VogueTheme.dimensions.fiftyEightDp)
                .background(
                    color = VogueTheme.color.neutral0,
                    shape = RoundedCornerShape(VogueTheme.dimensions.eightDp)
                )
        ) {
            // The label is centred inside the fixed-height bar, using neutral colours from
            // VogueTheme.
            Caption1Composable(title = stringResource(R.string.saving),
                color = VogueTheme.color.neutral400,
                modifier = Modifier.align(Alignment.Center))
        }
    }
}
