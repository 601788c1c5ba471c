/*
 * Draws a board's detail screen. If the board has bookmarks, an image grid fills the layout;
 * otherwise an empty-state message is shown. In multiselect mode, a toolbar is pinned over the
 * bottom of the grid. The toolbar variant is chosen by comparing the view model's
 * multiSelectTopBarTitle with the localized save-to-board or remove-from-board strings. A
 * remembered action state links the two: the toolbar's right button writes it, and the matching
 * flow composable rendered beside the toolbar receives the same state object.
 */
package com.zenlevia.moodboards.boarddetail.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenlevia.common.utils.Resource
import com.zenlevia.composecomponent.ErrorWithTitleAndMessageComposable
import com.zenlevia.composecomponent.snackbar.BottomMultiselectComposable
import com.zenlevia.domain.models.Bookmark
import com.zenlevia.moodboards.R
import com.zenlevia.moodboards.boarddetail.BoardDetailScreenEvents
import com.zenlevia.moodboards.boarddetail.BoardDetailViewModel
import com.zenlevia.moodboards.utils.BottomSheetActions
import com.zenlevia.themelibrary.VogueTheme
import kotlinx.coroutines.flow.asStateFlow

/**
 * Chooses between grid and empty screen by boardDetail.totalBookmarks, not by
 * boardDetailListState. A count of 0 shows the empty screen even if the list resource holds items.
 */
@Composable
fun BoardDetailContentComposable(
    boardDetailViewModel: BoardDetailViewModel,
    boardDetailListState: Resource<ArrayList<Bookmark>>,
    scrollState: LazyGridState,
    lightBoxNavigator: (List<String>) -> Unit,
    isInMultiSelectMode: Boolean,
    showBottomSheet: () -> Unit
) {
    // The state is kept across recompositions, so a value written by a toolbar button is still
    // there when the flow composable below reads it. It starts as NO_BOARD_ACTION_SELECTED.
    val boardBottomSheetAction: MutableState<BottomSheetActions> = remember {
        mutableStateOf(
            BottomSheetActions.NO_BOARD_ACTION_SELECTED
        )
    }
    // Only a count of exactly 0 leads to the empty screen; any other value, including a negative
    // one, draws the grid.
    if (boardDetailViewModel.boardDetail.totalBookmarks != 0) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(color = VogueTheme.color.neutral0)
        ) {
            // These are two references: one for the grid and one for the optional toolbar, which
            // is created only in multiselect mode.
            val (imageGrid, multiselectToolbar) = createRefs()
            BoardDetailImageGrid(
                boardDetailViewModel,
                boardDetailListState,
                scrollState,
                lightBoxNavigator,
                showBottomSheet,
                modifier = Modifier.constrainAs(imageGrid) {
                    // Linking all four edges to the parent makes the grid span the whole layout,
                    // so the toolbar drawn after it overlaps its bottom edge.
                    top.linkTo(parent.top)
                    absoluteRight.linkTo(parent.absoluteRight)
                    absoluteLeft.linkTo(parent.absoluteLeft)
                    bottom.linkTo(parent.bottom)
                }
            )
            if (isInMultiSelectMode) {
                val isBottomSheetForAddFlow =
                    boardDetailViewModel.multiSelectTopBarTitle == stringResource(R.string.save_to_board)
                if (isBottomSheetForAddFlow) {
                    // Save sets SAVE_IMAGES_TO_ANOTHER_BOARD and logs ("save", "saveToBoard").
                    // Cancel logs ("CANCEL", "saveToBoard") and then calls updateMultiselectMode.
                    BottomMultiselectComposable(
                        selectionState = boardDetailViewModel.numOfSelectedImagesMutable.asStateFlow(),
                        rightButtonName = stringResource(R.string.save),
                        rightButtonAction = {
                            boardBottomSheetAction.value = BottomSheetActions.SAVE_IMAGES_TO_ANOTHER_BOARD
                            boardDetailViewModel.onEvent(
                                event = BoardDetailScreenEvents.LogBoardCtaAnalytics(
                                    "save",
                                    "saveToBoard"
                                )
                            )
                        },
                        cancelAction = {
                            boardDetailViewModel.onEvent(
                                event = BoardDetailScreenEvents.LogBoardCtaAnalytics(
                                    "CANCEL",
                                    "saveToBoard"
                                )
                            )
                            boardDetailViewModel.updateMultiselectMode()
                        },
                        modifier = Modifier.constrainAs(multiselectToolbar) {
                            // The toolbar is anchored only at the bottom and sides, so it keeps
                            // its own height along the bottom edge instead of stretching.
                            bottom.linkTo(parent.bottom)
                            absoluteRight.linkTo(parent.absoluteRight)
                            absoluteLeft.linkTo(parent.absoluteLeft)
                        }
                    )
                    // Receives the same state object the Save button writes, so it sees
                    // SAVE_IMAGES_TO_ANOTHER_BOARD once the button is tapped.
                    SaveImagesToAnotherBoardFlow(
                        boardBottomSheetAction = boardBottomSheetAction,
                        boardDetailViewModel = boardDetailViewModel
                    )
                } else if (boardDetailViewModel.multiSelectTopBarTitle == stringResource(R.string.remove_from_board)) {
                    // Unlike Save, the Remove button only sets SELECT_IMAGES_TO_REMOVE and logs
                    // nothing. Cancel logs ("CANCEL", "removeFromBoard") before calling
                    // updateMultiselectMode.
                    BottomMultiselectComposable(
                        selectionState = boardDetailViewModel.numOfSelectedImagesMutable.asStateFlow(),
                        rightButtonName = stringResource(R.string.remove),
                        rightButtonAction = {
                            boardBottomSheetAction.value = BottomSheetActions.SELECT_IMAGES_TO_REMOVE
                        },
                        cancelAction = {
                            boardDetailViewModel.onEvent(
                                event = BoardDetailScreenEvents.LogBoardCtaAnalytics(
                                    "CANCEL",
                                    "removeFromBoard"
                                )
                            )
                            boardDetailViewModel.updateMultiselectMode()
                        },
                        modifier = Modifier.constrainAs(multiselectToolbar) {
                            bottom.linkTo(parent.bottom)
                            absoluteRight.linkTo(parent.absoluteRight)
                            absoluteLeft.linkTo(parent.absoluteLeft)
                        }
                    )
                    // Shares the state with the Remove button above, so it sees
                    // SELECT_IMAGES_TO_REMOVE after that tap.
                    RemoveImagesFromBoardFlow(
                        boardBottomSheetAction = boardBottomSheetAction,
                        boardDetailViewModel = boardDetailViewModel
                    )
                }
            }
        }
    } else {
        // Shown when totalBookmarks is 0, with no grid and no multiselect toolbar regardless of
        // isInMultiSelectMode.
        EmptyBoardDetailScreen()
    }
}

/**
 * Fills the available space with thirty-two dp of theme padding and places the no-saved-images
 * title and description at the top start.
 */
@Composable
fun EmptyBoardDetailScreen(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                VogueTheme.dimensions.thirtyTwoDp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ErrorWithTitleAndMessageComposable(
            stringResource(R.string.no_saved_images),
            stringResource(R.string.no_saved_images_description)
        )
    }
}
