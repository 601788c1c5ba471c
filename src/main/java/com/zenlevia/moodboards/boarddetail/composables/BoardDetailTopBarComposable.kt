/*
 * Draws the board detail screen's top bar in one of two forms, chosen by multiSelectMode. Outside
 * multi-select it shows a collapsing detail toolbar. Its height and offset come from the caller's
 * shared titleBarOffsetHeightPx, and its menu button sends the view model a bottom-sheet event
 * carrying four callbacks. Each callback writes a BoardActions value into the shared
 * boardBottomSheetAction state and logs that action. Any value other than NO_BOARD_ACTION_SELECTED
 * makes this composable also draw BoardsDetailBottomSheet with that same state. In multi-select
 * mode only a plain toolbar with the view model's selection title is drawn.
 */
package com.zenlevia.moodboards.boarddetail.composables

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource

import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.composecomponent.BoardsToolBar
import com.zenlevia.composecomponent.VogueDetailScreenToolBar
import com.zenlevia.composecomponent.getDynamicPaddingForScrollEvent
import com.zenlevia.composecomponent.getScrollableOffset
import com.zenlevia.moodboards.R
import com.zenlevia.moodboards.boarddetail.BoardDetailScreenEvents
import com.zenlevia.moodboards.boarddetail.BoardDetailViewModel
import com.zenlevia.moodboards.utils.BoardActions
import com.zenlevia.themelibrary.VogueTheme

/**
 * Composable responsible for showing top bar on in board detail screen
 * */
@Composable
fun BoardDetailTopBarComposable(
    boardDetailViewModel: BoardDetailViewModel,
    backNavigation: () -> Unit,
    multiSelectMode:Boolean,
    boardBottomSheetAction: MutableState<BoardActions>,
    titleBarOffsetHeightPx: MutableState<Float>
) {
    // The scroll-driven toolbar, the menu and the bottom sheet are composed only in this branch,
    // so switching to multi-select removes the sheet even while boardBottomSheetAction still holds
    // a chosen action.
    if (!multiSelectMode) {
        // Collecting here recomposes the bar whenever the board state changes. A non-empty name
        // from it wins over boardDetail's name, so a renamed board shows its new name even if
        // boardDetail.name still holds the old one.
        val boardState = boardDetailViewModel.getBoardDetailState().collectAsState().value
        // The count below is the view model's: reading the looks' state recomposes it with each
        // load, also a reload whose loading state was never drawn.
        boardDetailViewModel.boardDetailList.collectAsState().value
        // The subtitle pairs the raw count with the plural form chosen for that same count. The
        // menu listener first asks the view model to show the sheet menu, then logs the "Menu
        // Option" CTA for "boardDetail".
        VogueDetailScreenToolBar(
            modifier = Modifier
                .height(getDynamicPaddingForScrollEvent(titleBarOffsetHeightPx, VogueTheme.dimensions.fiftySixDp))
                .offset { getScrollableOffset(titleBarOffsetHeightPx, true) },
            title = if (!boardState.name.isNullOrEmpty()) boardState.name.toString() else boardDetailViewModel.boardDetail.name.getStringValue(),
            subTitle = "${boardDetailViewModel.boardDetail.totalBookmarks} ${
                pluralStringResource(
                    R.plurals.images,
                    boardDetailViewModel.boardDetail.totalBookmarks
                )
            }",
            backButtonListener = backNavigation,
            shareButtonListener = {
                boardDetailViewModel.onEvent(
                    BoardDetailScreenEvents.ShowBottomSheetMenu(
                        saveImagesToAnotherBoard = {
                            boardBottomSheetAction.value =
                                BoardActions.SAVE_IMAGES_TO_ANOTHER_BOARD
                            boardDetailViewModel.logBoardCtaTitleAnalytics(BoardActions.SAVE_IMAGES_TO_ANOTHER_BOARD)
                        },
                        selectImagesToRemove = {
                            boardBottomSheetAction.value =
                                BoardActions.SELECT_IMAGES_TO_REMOVE
                            boardDetailViewModel.logBoardCtaTitleAnalytics(BoardActions.SELECT_IMAGES_TO_REMOVE)
                        },
                        renameBoard = {
                            boardBottomSheetAction.value =
                                BoardActions.RENAME_BOARD
                            boardDetailViewModel.logBoardCtaTitleAnalytics(BoardActions.RENAME_BOARD)
                        },
                        deleteBoard = {
                            boardBottomSheetAction.value =
                                BoardActions.DELETE_BOARD
                            boardDetailViewModel.logBoardCtaTitleAnalytics(BoardActions.DELETE_BOARD)

                        }
                    )
                )
                boardDetailViewModel.onEvent(
                    BoardDetailScreenEvents.LogBoardCtaAnalytics(
                        "Menu Option",
                        "boardDetail"
                    )
                )
            },
            // The menu stays hidden only for an empty board with id -1
            showShareButton = boardDetailViewModel.boardDetail.totalBookmarks > 0 || boardDetailViewModel.boardDetail.id != -1
        )
        // The sheet depends only on this shared state: it appears as soon as a menu callback sets
        // an action, and it stays until the value is set back to NO_BOARD_ACTION_SELECTED.
        if (boardBottomSheetAction.value != BoardActions.NO_BOARD_ACTION_SELECTED) {
            BoardsDetailBottomSheet(boardBottomSheetAction, boardDetailViewModel)
        }
    } else {
        // Only a title is passed, so this composable gives the multi-select bar no back or menu
        // listeners.
        BoardsToolBar(title = boardDetailViewModel.multiSelectTopBarTitle)
    }
}
