/*
 * Renders the board detail screen inside a caller-supplied ConstraintLayoutScope when invoked from
 * composition. A Column holds the top bar and the board content, while a delete-board overlay is
 * added only while the shared bottom-sheet action equals DELETE_BOARD. The caller passes in the
 * view model, the MutableState objects and the scroll state, and that state is threaded unchanged
 * into the child composables. Composing resets the scope, creates its references and compares the
 * scope's helper hash before and after, so onHelpersChanged fires only when this composition
 * altered the helpers.
 */
package com.zenlevia.moodboards.boarddetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.zenlevia.common.utils.Resource
import com.zenlevia.moodboards.boarddetail.composables.BoardDetailContentComposable
import com.zenlevia.moodboards.boarddetail.composables.BoardDetailTopBarComposable
import com.zenlevia.moodboards.deleteBoard.DeleteBoardScreen
import com.zenlevia.moodboards.utils.BoardActions
import com.zenlevia.themelibrary.VogueTheme

class BoardDetailHomeConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isFullScreenView: Boolean,
    private val nestedScrollConnection: NestedScrollConnection,
    private val boardBottomSheetAction: MutableState<BoardActions>,
    private val boardDetailViewModel: BoardDetailViewModel,
    private val backNavigation: () -> Unit,
    private val multiSelectMode: Boolean,
    private val titleBarOffsetHeightPx: MutableState<Float>,
    private val boardDetailListState: Resource<Any?>,
    private val scrollState: LazyGridState,
    private val lightBoxNavigator: (LightBoxUI) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Captured before reset() so the comparison at the end shows whether building this layout
        // changed the scope's helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears the previous composition's references so that createRefs returns a fresh pair for
        // this pass.
        scope.reset()
        val (target, deleteRef) = scope.createRefs()
        // Nested scrolling is attached only outside full-screen view; in full screen the plain
        // Modifier is used and nestedScrollConnection never sees this column's scroll.
        Column(
            modifier = with(scope) {
                (if (!isFullScreenView) Modifier.nestedScroll(
                    nestedScrollConnection
                ) else Modifier).constrainAs(target, ContentConstraints)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BoardDetailTopBarComposable(
                boardDetailViewModel,
                backNavigation,
                multiSelectMode,
                boardBottomSheetAction,
                titleBarOffsetHeightPx
            )
            BoardDetailContentComposable(
                boardDetailViewModel,
                boardDetailListState,
                scrollState,
                lightBoxNavigator,
                multiSelectMode,
                BoardDetailContentCallback(
                    boardDetailViewModel,
                    boardBottomSheetAction
                ),
            )
        }
        // Identity check on the shared state: the overlay leaves composition as soon as the state
        // holds any other action.
        if (boardBottomSheetAction.value === BoardActions.DELETE_BOARD) {
            Box(
                modifier = with(scope) {
                    // The bottom inset is fifteenDp in full-screen view, otherwise seventyFourDp.
                    Modifier.padding(
                        bottom = if (isFullScreenView) VogueTheme.dimensions.fifteenDp
                        else VogueTheme.dimensions.seventyFourDp
                    ).constrainAs(deleteRef, DeleteBoardConstraints)
                },
                contentAlignment = Alignment.TopStart,
            ) {
                // Receives the same MutableState that gates this block.
                DeleteBoardScreen(
                    boardDetail = boardDetailViewModel.boardDetail,
                    boardActions = boardBottomSheetAction,
                    backNavigation = backNavigation
                )
            }
        }
        // Unchanged helpers skip the callback.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
