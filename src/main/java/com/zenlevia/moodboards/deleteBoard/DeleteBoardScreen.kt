/*
 * Shows a delete-board confirmation panel at the bottom of the screen and reacts to the delete
 * result from the view model. Tapping delete logs a CTA analytics event and then sends a
 * DeleteBoard event. The view model's delete state then starts a one-time effect. On success it
 * refreshes, clears the shared bottom-sheet action, shows a snackbar and navigates back. On any
 * other non-empty result it clears the action and shows a failure snackbar. Cancel and system back
 * only reset the caller-owned action to NO_BOARD_ACTION_SELECTED.
 */
package com.zenlevia.moodboards.deleteBoard

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenlevia.common.extensions.encloseWithDelimiter
import com.zenlevia.common.snackbar.SnackBarConfigurable
import com.zenlevia.common.snackbar.SnackBarContent
import com.zenlevia.common.snackbar.SnackBarType
import com.zenlevia.composecomponent.snackbar.BottomConfirmationComposable
import com.zenlevia.domain.models.BoardDetail
import com.zenlevia.moodboards.R
import com.zenlevia.moodboards.boarddetail.BoardDetailScreenEvents
import com.zenlevia.moodboards.utils.BoardActions
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun DeleteBoardScreen(
    boardDetail: BoardDetail,
    boardBottomSheetAction: MutableState<BoardActions>,
    backNavigation: () -> Unit,
    model: DeleteBoardViewModel = hiltViewModel()
) {
    // The state is a nullable string, and null or empty means no result has arrived yet, so
    // neither effect runs.
    val deleteState: String? = model.getDeleteBoardState().collectAsState().value

    if (deleteState.isNullOrEmpty().not()) {
        // Success is recognised only by this exact text, ignoring case. Any other non-empty
        // string, such as an error message, takes the failure branch.
        if (deleteState.equals("deleted successfully", ignoreCase = true)) {

            // Because the key is Unit, the effect runs once while this branch stays composed, so
            // recompositions do not repeat the refresh, snackbar or navigation. Navigation runs
            // last, after the action is cleared and the snackbar is queued.
            LaunchedEffect(Unit) {
                model.refreshBoard()
                boardBottomSheetAction.value = BoardActions.NO_BOARD_ACTION_SELECTED
                SnackBarConfigurable.updateSnackBar(
                    snackBarContent = SnackBarContent.SnackBarMessageContent(
                        message = boardDetail.name.orEmpty().encloseWithDelimiter() + " was deleted."
                    ),
                    snackBarType = SnackBarType.MESSAGE
                )
                backNavigation.invoke()
            }
        } else {
            // The failure path keeps the screen open but clears the action, which the caller can
            // use to dismiss the sheet.
            LaunchedEffect(Unit) {
                boardBottomSheetAction.value = BoardActions.NO_BOARD_ACTION_SELECTED
                SnackBarConfigurable.updateSnackBar(
                    snackBarContent = SnackBarContent.SnackBarMessageContent(
                        message = boardDetail.name.orEmpty()
                            .encloseWithDelimiter() + " could not be deleted. Please try again."
                    ),
                    snackBarType = SnackBarType.MESSAGE
                )
            }
        }
    }
    // The source is remembered so the same instance is reused across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // A full-size click target with no indication and an empty handler absorbs taps so they do not
    // reach content behind the panel.
    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .clickable(interactionSource,
            indication = null, onClick = { /*Disabling background click*/ })) {
        val (box) = createRefs()
        // The box is pinned to the parent's start, end and bottom, so the panel spans the width
        // and sits at the bottom.
        Box(
            modifier = Modifier
                .constrainAs(box) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(VogueTheme.dimensions.twelveDp, VogueTheme.dimensions.eightDp),
            contentAlignment = Alignment.TopStart,
        ) {
            BottomConfirmationComposable(
                title = stringResource(id = R.string.delete_this_board),
                subtitle = stringResource(id = R.string.delete_this_board_info_message),
                actionTitle = stringResource(id = R.string.delete),
                action = {
                    model.onEvent(
                        BoardDetailScreenEvents.LogBoardCtaAnalytics(
                            ctaTitle = "DELETE",
                            screenID = "deleteBoard"
                        )
                    )
                    model.onEvent(
                        BoardDetailScreenEvents.DeleteBoard(
                            boardDetail = boardDetail
                        )
                    )
                },
                cancelAction = {
                    model.onEvent(
                        BoardDetailScreenEvents.LogBoardCtaAnalytics(
                            ctaTitle = "CANCEL",
                            screenID = "deleteBoard"
                        )
                    )
                    boardBottomSheetAction.value = BoardActions.NO_BOARD_ACTION_SELECTED
                }
            )

            // Back handling is always enabled while this screen is shown, so back closes the sheet
            // through the shared action instead of navigating.
            BackHandler(true) {
                boardBottomSheetAction.value = BoardActions.NO_BOARD_ACTION_SELECTED
            }
        }
    }
}
