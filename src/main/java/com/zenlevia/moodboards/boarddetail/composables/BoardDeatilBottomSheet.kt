/*
 * Runs the board-detail bottom-sheet flows that save the selected bookmarks to another board (an
 * existing one or a new one) or remove them from the current board. A shared
 * MutableState<BottomSheetActions> decides which branch renders, and the callbacks move it between
 * SAVE_IMAGES_TO_ANOTHER_BOARD, CREATE_BOARD and NO_BOARD_ACTION_SELECTED. The selection comes
 * from BoardDetailViewModel.userSelectedBookMarked. The update and delete view models expose
 * Resource states that ProcessAPI turns into a local broadcast, a snackbar and a reset. Every
 * outcome shown here, success or error, ends by calling updateMultiselectMode on the board detail
 * view model.
 */
package com.zenlevia.moodboards.boarddetail.composables

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.extensions.encloseWithDelimiter
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.common.snackbar.SnackBarConfigurable
import com.zenlevia.common.snackbar.SnackBarContent
import com.zenlevia.common.snackbar.SnackBarType
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.ProcessAPI
import com.zenlevia.composecomponent.snackbar.BottomConfirmationComposable
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.models.Bookmark
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.moodboards.R
import com.zenlevia.moodboards.boarddetail.BoardDetailScreenEvents
import com.zenlevia.moodboards.boarddetail.BoardDetailViewModel
import com.zenlevia.moodboards.broadcast.sendLocalBroadcast
import com.zenlevia.moodboards.createBoard.CreateBoardScreenInput
import com.zenlevia.moodboards.createBoard.CreateBoardScreen
import com.zenlevia.moodboards.deleteBookmarks.DeleteBookmarksViewModel
import com.zenlevia.moodboards.savedBoard.SavedBoardScreenInput
import com.zenlevia.moodboards.savedBoard.SavedBoardScreen
import com.zenlevia.moodboards.savedBoard.UpdateBoardScreenEvent
import com.zenlevia.moodboards.savedBoard.UpdateBoardViewModel
import com.zenlevia.moodboards.utils.BottomSheetActions
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun SaveImagesToAnotherBoardFlow(
    boardBottomSheetAction: MutableState<BottomSheetActions>,
    boardDetailViewModel: BoardDetailViewModel,
    updateBoardViewModel: UpdateBoardViewModel = hiltViewModel()
) {
    // Collected outside both branches so that HandleUpdateBoardFlow below can react to a save
    // result whichever branch, if any, is currently rendering.
    val updateBoardState = updateBoardViewModel.updatedBoard.collectAsState().value

    if (boardBottomSheetAction.value == BottomSheetActions.SAVE_IMAGES_TO_ANOTHER_BOARD) {
        // While the save sheet is showing, each ON_RESUME logs the screen analytics for this
        // action.
        handleOnLifecycleEvent {
            if (it == Lifecycle.Event.ON_RESUME) {
                boardDetailViewModel.logBoardScreenAnalytics(BottomSheetActions.SAVE_IMAGES_TO_ANOTHER_BOARD)
            }
        }

        // The callbacks below call last() on this list, so they need at least one selected
        // bookmark.
        val userSelectedBookmark =
            boardDetailViewModel.userSelectedBookMarked.collectAsState().value

        updateBoardViewModel.resetUpdateBoardFlow()

        // Keyed on the state holder, so the same lambda is reused across recompositions as long as
        // the same MutableState is passed in.
        val onNoAction = remember(boardBottomSheetAction) {
            { boardBottomSheetAction.value = BottomSheetActions.NO_BOARD_ACTION_SELECTED }
        }

        // Switches the sheet to the CREATE_BOARD branch below and logs the "Add Board" CTA.
        val onCreateBoard = {
            boardBottomSheetAction.value = BottomSheetActions.CREATE_BOARD
            boardDetailViewModel.onEvent(
                BoardDetailScreenEvents.LogBoardCtaAnalytics(
                    "Add Board",
                    "saveToBoard"
                )
            )

        }

        // The request carries the copilot ids of every selected bookmark, but the RunwayImage is
        // built only from the last selected one (its copilotId and image URL). The sheet is closed
        // right away, and the outcome arrives later through updateBoardState.
        val onBoardSelected = { board: Board ->
            val boardInputs = BoardInputs().apply {
                // The ids come from the view model's own list rather than from
                // userSelectedBookmark.
                this.copilotIds = boardDetailViewModel.getUserSelectedCopilotIdsList()
            }
            val runwayImage = RunwayImage(
                userSelectedBookmark.last().copilotId,
                details = listOf(userSelectedBookmark.last().imageURL.getStringValue())
            )
            val oldDeletedBookmarkIDList = boardDetailViewModel.boardDetail.id
            updateBoardViewModel.onEvent(
                UpdateBoardScreenEvent.AddItemToExistingBoard(
                    boardInputs,
                    board,
                    runwayImage,
                    oldDeletedBookmarkIDList,
                )
            )
            BottomSheetConfigurable.closeBottomSheet()
        }

        // Passed by position: onNoAction first, then onCreateBoard.
        val input = SavedBoardScreenInput(
            onNoAction,
            onCreateBoard,
            addItemToExistingBoard = onBoardSelected,
        )

        SavedBoardScreen(
            savedBoardScreenInput = input,
        )
    }

    // Rendered after "Add Board" sets CREATE_BOARD. The new board gets the same copilot ids as the
    // save branch.
    if (boardBottomSheetAction.value == BottomSheetActions.CREATE_BOARD) {
        val userSelectedBookmark =
            boardDetailViewModel.userSelectedBookMarked.collectAsState().value

        val boardInputs = BoardInputs().apply {
            this.copilotIds = boardDetailViewModel.getUserSelectedCopilotIdsList()
        }

        // Callbacks are passed by position: success receives the new board's name and id, then
        // error, then dismissal. The success snackbar shows the last selected bookmark's image
        // with a "Go To Board" action tied to the id.
        val input = CreateBoardScreenInput(
            { name, id ->
                SnackBarConfigurable.updateSnackBar(
                    SnackBarContent.SnackBarCtaContent(
                        userSelectedBookmark.last().imageURL,
                        "Saved to ${name.encloseWithDelimiter()}",
                        "Go To Board",
                        id
                    ), SnackBarType.CTA
                )
                // Multiselect mode is left on success here, and on error at the next call, so the
                // selection does not outlive the attempt.
                boardDetailViewModel.updateMultiselectMode()
            },
            {
                SnackBarConfigurable.updateSnackBar(
                    SnackBarContent.SnackBarMessageContent(
                        "Error: Board not created and image not saved. \nPlease try again later.",
                        isError = true
                    ), SnackBarType.MESSAGE
                )
                boardDetailViewModel.updateMultiselectMode()
            },
            {
                // Dismissing the create screen returns the sheet to the no-action state instead of
                // going back to the board list.
                boardBottomSheetAction.value =
                    BottomSheetActions.NO_BOARD_ACTION_SELECTED
            },
            boardInputs
        )

        CreateBoardScreen(
            createBoardScreenInput = input
        )
    }

    // Called on every composition, outside the branches, so a pending save result is still handled
    // after the sheet has closed.
    HandleUpdateBoardFlow(
        updateBoardState = updateBoardState,
        updateBoardViewModel = updateBoardViewModel,
        updateMultiselectMode = { boardDetailViewModel.updateMultiselectMode() }
    )

}

/**
 * Turns the update result into UI feedback. On success it leaves multiselect, sends a local
 * broadcast with true, then shows a CTA snackbar using the first URL in the view model's
 * selectedRunwayImage. If the result has no data, the board name becomes null and the id falls
 * back to -1, giving "-1". Both paths finish with resetUpdateBoardFlow.
 */
@Composable
fun HandleUpdateBoardFlow(
    updateBoardState: Resource<Board>,
    updateBoardViewModel: UpdateBoardViewModel,
    updateMultiselectMode: () -> Unit,
) {
    val context = LocalContext.current
    ProcessAPI(
        updateBoardState,
        handleSuccess = {
            updateMultiselectMode()
            sendLocalBroadcast(context, true)
            val imageUrl: String = updateBoardViewModel.selectedRunwayImage.details.first()
            val boardName = updateBoardState.data?.name?.encloseWithDelimiter()
            val id = (updateBoardState.data?.id ?: -1).toString()
            SnackBarConfigurable.updateSnackBar(
                SnackBarContent.SnackBarCtaContent(
                    imageUrl,
                    "Saved to $boardName",
                    "Go To Board",
                    id
                ), SnackBarType.CTA
            )
            updateBoardViewModel.resetUpdateBoardFlow()
        },
        handleError = {
            updateMultiselectMode()
            SnackBarConfigurable.updateSnackBar(
                SnackBarContent.SnackBarMessageContent(
                    "Error: Board not created and image not saved. \nPlease try again later.",
                    isError = true
                ), SnackBarType.MESSAGE
            )
            updateBoardViewModel.resetUpdateBoardFlow()

        }

    )
}


/**
 * Shows a confirmation sheet for removing the selected bookmarks from the current board and
 * handles the delete result while SELECT_IMAGES_TO_REMOVE is active.
 */
@Composable
fun RemoveImagesFromBoardFlow(
    boardBottomSheetAction: MutableState<BottomSheetActions>,
    boardDetailViewModel: BoardDetailViewModel,
    deleteBookmarksViewModel: DeleteBookmarksViewModel = hiltViewModel()
) {


    if (boardBottomSheetAction.value == BottomSheetActions.SELECT_IMAGES_TO_REMOVE) {


        handleOnLifecycleEvent {
            // Logs the screen analytics on each ON_RESUME while this sheet is up.
            if (it == Lifecycle.Event.ON_RESUME)
                boardDetailViewModel.logBoardScreenAnalytics(BottomSheetActions.SELECT_IMAGES_TO_REMOVE)
        }

        val userSelectedBookmark =
            boardDetailViewModel.userSelectedBookMarked.collectAsState().value

        val deleteBookmarksState: Resource<String> =
            deleteBookmarksViewModel.deleteBookmarksState.collectAsState().value

        // The message is built from the selection count and board name during composition, before
        // any result arrives.
        val message = getRemoveBookmarksMessage(userSelectedBookmark.size, boardDetailViewModel.boardDetail.name)
        // The thumbnail is the last selected bookmark's URL with "?w=300&h=300" appended. The
        // reset clears the delete state, leaves multiselect and closes the sheet, so one call ends
        // the whole flow.
        HandleRemoveImagesFromBoardFlow(
            deleteBookmarksState = deleteBookmarksState,
            successMessage = message,
            imageUrl = userSelectedBookmark.last().imageURL + "?w=300&h=300",
            refreshBoards = { deleteBookmarksViewModel.refreshBoardData() },
            reset = {
                deleteBookmarksViewModel.resetDeleteBookmarksState()
                boardDetailViewModel.updateMultiselectMode()
                boardBottomSheetAction.value = BottomSheetActions.NO_BOARD_ACTION_SELECTED
            }
        )


        val interactionSource = remember { MutableInteractionSource() }

        // A full-size layer with no click indication; the confirmation box is anchored inside it.
        ConstraintLayout(
            Modifier
                .fillMaxSize()
                .clickable(interactionSource, null, onClick = {
                    // This dont remove ,Need this to prevent any action on other composables when BottomSheet is opened
                })
        ) {
            // Start, end and bottom are linked to the parent, so the box sits horizontally centred
            // at the bottom of the screen.
            val (subContainer) = createRefs()
            Box(
                modifier = Modifier
                    .constrainAs(subContainer) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(
                        vertical = VogueTheme.dimensions.eightDp,
                        horizontal = VogueTheme.dimensions.twelveDp
                    ),
                contentAlignment = Alignment.TopStart
            ) {

                // The title plural follows the selection count, and the subtitle depends on
                // whether the board id is -1.
                BottomConfirmationComposable(
                    title = pluralStringResource(
                        id = R.plurals.remove_bookmarks_title,
                        count = userSelectedBookmark.size
                    ),
                    subtitle = getRemoveFromBoardDescription(
                        userSelectedBookmark.size,
                        boardDetailViewModel.boardDetail.id
                    ),
                    actionTitle = stringResource(id = R.string.remove),
                    action = {
                        boardDetailViewModel.onEvent(
                            BoardDetailScreenEvents.LogBoardCtaAnalytics(
                                "REMOVE", "removeFromBoard"
                            )
                        )
                        val bookmarkIds: ArrayList<Int> = arrayListOf()
                        for (bookmark in userSelectedBookmark) {
                            // Bookmarks without a bookmarkId are skipped, so fewer ids than
                            // selected items can be sent; the ids keep the selection order.
                            bookmark.bookmarkId?.let {
                                bookmarkIds.add(it)
                            }
                        }

                        deleteBookmarksViewModel.onEvent(BoardDetailScreenEvents.DeleteBookmarks((bookmarkIds)))
                    },
                    cancelAction = {
                        boardDetailViewModel.onEvent(
                            BoardDetailScreenEvents.LogBoardCtaAnalytics(
                                "CANCEL", "removeFromBoard"
                            )
                        )
                        boardBottomSheetAction.value = BottomSheetActions.NO_BOARD_ACTION_SELECTED
                    }
                )


                // Back closes the sheet like cancel does, but logs no CTA analytics and leaves
                // multiselect mode as it is.
                BackHandler(enabled = true) {
                    boardBottomSheetAction.value = BottomSheetActions.NO_BOARD_ACTION_SELECTED
                }
            }
        }
    }

}

/**
 * On success it broadcasts, shows a CTA snackbar with an empty collectionId, refreshes the board
 * data and then runs reset. On error it runs reset first and then shows a plain "Something Went
 * Wrong" message.
 */
@Composable
fun HandleRemoveImagesFromBoardFlow(
    deleteBookmarksState: Resource<String>,
    successMessage: String,
    imageUrl: String,
    refreshBoards: () -> Unit,
    reset: () -> Unit,
) {


    val context = LocalContext.current

    ProcessAPI(
        deleteBookmarksState,
        handleSuccess = {
            sendLocalBroadcast(context, true)
            SnackBarConfigurable.updateSnackBar(
                SnackBarContent.SnackBarCtaContent(
                    imageUrl,
                    successMessage,
                    collectionId = ""
                ), SnackBarType.CTA
            )
            refreshBoards()
            reset()
        },
        handleError = {
            reset()
            SnackBarConfigurable.updateSnackBar(
                SnackBarContent.SnackBarMessageContent(
                    "Something Went Wrong"
                ), SnackBarType.MESSAGE
            )

        })


}


/**
 * A board id of -1 selects the "all saved looks" wording; any other id, null included, selects the
 * board wording. Both are plurals keyed on bookmarkSize.
 */
@Composable
fun getRemoveFromBoardDescription(bookmarkSize: Int, boardId: Int?): String {
    // The inner returns exit the function directly, so the outer return of the when expression is
    // never what supplies the value.
    return when (boardId) {
        -1 ->
            return pluralStringResource(
                id = R.plurals.remove_from_all_saved_looks,
                count = bookmarkSize
            )

        else ->
            return pluralStringResource(
                id = R.plurals.remove_from_board,
                count = bookmarkSize
            )
    }

}

/**
 * Joins the pieces with single spaces. For 3 bookmarks it gives the "removed" string, " 3 ", the
 * "images" plural for 3, " ", the "from" string, " ", and the board name passed through
 * encloseWithDelimiter.
 */
@Composable
fun getRemoveBookmarksMessage(
    userSelectedBookmarkSize: Int,
    boardName: String?
): String {
    return stringResource(R.string.removed) + " " +
            "${userSelectedBookmarkSize}" +
            " " + pluralStringResource(
        id = R.plurals.images,
        count = userSelectedBookmarkSize
    ) + " " +
            stringResource(R.string.from) + " " +
            boardName?.encloseWithDelimiter()
}
