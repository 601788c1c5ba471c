/*
 * Builds the board detail screen, which fetches a board's bookmarks through the view model, shows
 * them in a lazy grid under a top bar and requests more items when the grid reaches its end.
 * BoardDetailHome holds the screen's UI state (the selected sheet action, the title bar offset and
 * the grid state) and hands it to BoardDetailContainer, which lays out the top bar, the content
 * and the delete overlay. Data moves down from the view model's boardDetailList and
 * multiSelectMode flows. User actions move back up as BoardDetailScreenEvents or as writes to the
 * shared boardBottomSheetAction state. RefreshBoardDetail reloads the board while the view model's
 * shouldRefresh flag is true.
 */
package com.zenlevia.moodboards.boarddetail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import com.zenlevia.domain.models.Bookmark
import com.zenlevia.moodboards.boarddetail.composables.BoardDetailContentComposable
import com.zenlevia.moodboards.boarddetail.composables.BoardDetailTopBarComposable
import com.zenlevia.moodboards.deleteBoard.DeleteBoardScreen
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.bottomSheet.BottomSheetAction
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.ProcessAPI
import com.zenlevia.composecomponent.compositecomposable.BackButtonHandler
import com.zenlevia.composecomponent.dpToPx
import com.zenlevia.composecomponent.extension.isScrolledToEnd
import com.zenlevia.composecomponent.rememberNestedScrollConnection
import com.zenlevia.moodboards.broadcast.BoardCastReceiver
import com.zenlevia.moodboards.utils.BoardActions
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun BoardDetailHome(
    collectionId: Int,
    isFullScreenView: Boolean = false,
    boardDetailViewModel: BoardDetailViewModel = hiltViewModel(),
    lightBoxNavigator: (List<String>) -> Unit,
    backNavigation: () -> Unit
) {
    // The screen-view analytics event is sent on every ON_RESUME, so coming back to this screen
    // logs it again and not just on the first composition.
    handleOnLifecycleEvent { state ->
        when (state) {
            Lifecycle.Event.ON_RESUME -> boardDetailViewModel.onEvent(BoardDetailScreenEvents.LogBoardDetailScreenViewAnalytics)
            else -> {}
        }
    }
    // This is assigned on every recomposition, so the view model holds the current parameter value
    // before any event below is sent.
    boardDetailViewModel.isFullScreenView = isFullScreenView

    // Shared state that starts as NO_BOARD_ACTION_SELECTED. The top bar, the long-press menu
    // callbacks and DeleteBoardScreen receive it, and the container reads it to decide whether the
    // delete overlay is shown.
    val boardBottomSheetAction = remember { mutableStateOf(BoardActions.NO_BOARD_ACTION_SELECTED) }
    val boardDetailListState = boardDetailViewModel.boardDetailList.collectAsState().value
    val multiSelectMode = boardDetailViewModel.multiSelectMode.collectAsState().value
    // The title bar offset in pixels, shared between the nested scroll connection built below and
    // the top bar, which both receive the same state.
    val titleBarOffsetHeightPx = remember { mutableStateOf(0f) }
    // The connection gets the 56dp dimension converted to pixels together with the offset state it
    // works on.
    val nestedScrollConnection = rememberNestedScrollConnection(
        dpToPx(VogueTheme.dimensions.fiftySixDp),
        titleBarOffsetHeightPx
    )

    // Keyed on Unit, this runs once when the screen enters composition. The first fetch is sent
    // only while the resource is still Initialized, so a view model that already holds data is not
    // asked to fetch again.
    LaunchedEffect(Unit) {
        if (boardDetailListState is Resource.Initialized) boardDetailViewModel.onEvent(BoardDetailScreenEvents.FetchBoardDetail(collectionId))
    }

    // The first lambda holds the screen content for the resource, the second lambda is empty, and
    // the system dark-theme flag is passed through.
    ProcessAPI(
        boardDetailListState,
        {
            // The grid state is remembered here, so the scroll position survives recomposition of
            // this lambda.
            val gridState = rememberLazyGridState()
            // Load more board items once the grid reaches its end
            if (gridState.isScrolledToEnd()) {
                // While the grid stays at its end, the effect runs once. Scrolling away drops it
                // from composition, and reaching the end again relaunches it. The next page is
                // requested only when the state is Success, so a load in progress or an error does
                // not start another fetch.
                LaunchedEffect(boardDetailViewModel) {
                    if (boardDetailListState is Resource.Success) boardDetailViewModel.onEvent(
                        BoardDetailScreenEvents.FetchBoardDetail(
                            collectionId
                        )
                    )
                }
            }

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .background(VogueTheme.color.neutral0)
            ) {
                val content = createRef()

                BoardDetailContainer(
                    Modifier.constrainAs(content) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    isFullScreenView,
                    nestedScrollConnection,
                    boardBottomSheetAction,
                    boardDetailViewModel,
                    backNavigation,
                    multiSelectMode,
                    titleBarOffsetHeightPx,
                    boardDetailListState,
                    gridState,
                    lightBoxNavigator
                )
            }
            // Board changes from other screens arrive as broadcasts; an update reloads this board.
            BoardCastReceiver { isUpdated ->
                if (isUpdated) boardDetailViewModel.onEvent(BoardDetailScreenEvents.RefreshBoardData)
            }
        },
        {},
        isSystemInDarkTheme()
    )
    // In multi-select mode, back first closes the app bottom sheet if its action is not INITIAL,
    // and otherwise leaves multi-select through updateMultiselectMode. Outside multi-select mode,
    // back simply navigates away.
    if (multiSelectMode) {
        val appBottomSheetUiState by BottomSheetConfigurable.bottomSheetState.collectAsState()
        BackHandler {
            if (appBottomSheetUiState.bottomSheetActionType != BottomSheetAction.INITIAL) {
                BottomSheetConfigurable.closeBottomSheet()
            } else {
                boardDetailViewModel.updateMultiselectMode()
            }
        }
    } else {
        BackButtonHandler(backNavigation)
    }

    RefreshBoardDetail(boardDetailViewModel)
}

@Composable
fun RefreshBoardDetail(boardDetailViewModel: BoardDetailViewModel) {
    // The effect launches once while shouldRefresh is true. It launches again only if the flag
    // turns false and then true, because the false branch removes the effect from composition.
    if (boardDetailViewModel.shouldRefresh.collectAsState().value) {
        LaunchedEffect(Unit) {
            boardDetailViewModel.onEvent(BoardDetailScreenEvents.RefreshBoardData)
        }
    }
}

/**
 * The board detail content: the top bar over the image grid, and the delete overlay while the
 * sheet action is DELETE_BOARD.
 */
@Composable
fun BoardDetailContainer(
    modifier: Modifier,
    isFullScreenView: Boolean,
    nestedScrollConnection: NestedScrollConnection,
    boardBottomSheetAction: MutableState<BoardActions>,
    boardDetailViewModel: BoardDetailViewModel,
    backNavigation: () -> Unit,
    multiSelectMode: Boolean,
    titleBarOffsetHeightPx: MutableState<Float>,
    boardDetailListState: Resource<ArrayList<Bookmark>>,
    scrollState: LazyGridState,
    lightBoxNavigator: (List<String>) -> Unit,
) {
    ConstraintLayout(modifier = modifier) {
        // target places the top bar and grid column, and deleteRef places the delete overlay.
        val (target, deleteRef) = createRefs()
        // The nested scroll connection is attached only outside full-screen view, so in full
        // screen, grid scrolling does not feed the title bar offset.
        Column(
            modifier = (if (!isFullScreenView) Modifier.nestedScroll(nestedScrollConnection) else Modifier)
                .constrainAs(target) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top bar gets the shared sheet action and offset state, so its menu choices can
            // change what the container shows.
            BoardDetailTopBarComposable(
                boardDetailViewModel,
                backNavigation,
                multiSelectMode,
                boardBottomSheetAction,
                titleBarOffsetHeightPx
            )
            // The trailing lambda is the long-press handler, which the content composable receives
            // along with the grid state and the lightbox navigator.
            BoardDetailContentComposable(
                boardDetailViewModel,
                boardDetailListState,
                scrollState,
                lightBoxNavigator,
                multiSelectMode,
            ) {
                // A long press offers the image actions of the sheet menu.
                boardDetailViewModel.onEvent(
                    BoardDetailScreenEvents.ShowBottomSheetMenu(
                        saveImagesToAnotherBoard = {
                            boardBottomSheetAction.value = BoardActions.SAVE_IMAGES_TO_ANOTHER_BOARD
                        },
                        selectImagesToRemove = {
                            boardBottomSheetAction.value = BoardActions.SELECT_IMAGES_TO_REMOVE
                        },
                        isLogPressAction = true
                    )
                )
            }
        }
        // The delete overlay is composed only while the sheet action is DELETE_BOARD.
        if (boardBottomSheetAction.value === BoardActions.DELETE_BOARD) {
            // The overlay is pinned to the parent's bottom and centred between its start and end.
            // Its bottom padding is fifteenDp in full-screen view and seventyFourDp otherwise.
            Box(
                modifier = Modifier
                    .padding(
                        bottom = if (isFullScreenView) VogueTheme.dimensions.fifteenDp
                        else VogueTheme.dimensions.seventyFourDp
                    )
                    .constrainAs(deleteRef) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // DeleteBoardScreen receives the current board detail, the same shared action
                // state and the back navigation callback.
                DeleteBoardScreen(
                    boardDetail = boardDetailViewModel.boardDetail,
                    boardBottomSheetAction = boardBottomSheetAction,
                    backNavigation = backNavigation
                )
            }
        }
    }
}
