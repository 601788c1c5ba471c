/*
 * Shows the boards home screen, where a pinned saved-looks board and the user's paginated boards
 * appear in a two-column grid. Both values are read from shared BoardsState flows. The saved-looks
 * resource is passed to ProcessAPI together with the content lambda that builds the screen. While
 * the grid sits at its end, that content asks the view model for the next page. Its add icon opens
 * CreateBoardScreen, and the result is reported through a global snackbar.
 */
package com.zenlevia.moodboards.board

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.extensions.encloseWithDelimiter
import com.zenlevia.common.snackbar.SnackBarConfigurable
import com.zenlevia.common.snackbar.SnackBarContent
import com.zenlevia.common.snackbar.SnackBarType
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.Caption1Composable
import com.zenlevia.composecomponent.ImageViewComposable
import com.zenlevia.composecomponent.ProcessAPI
import com.zenlevia.composecomponent.SubtitleComposable
import com.zenlevia.composecomponent.compositecomposable.BackButtonHandler
import com.zenlevia.composecomponent.compositecomposable.CustomVerticalGrid
import com.zenlevia.composecomponent.compositecomposable.LabelAndAddIconComposable
import com.zenlevia.composecomponent.extension.isScrolledToEnd
import com.zenlevia.moodboards.BoardsState
import com.zenlevia.moodboards.BoardsScreenEvents
import com.zenlevia.moodboards.R
import com.zenlevia.moodboards.createBoard.CreateBoardScreen
import com.zenlevia.moodboards.createBoard.CreateBoardScreenInput
import com.zenlevia.themelibrary.VogueTheme

/**
 * Needs two callbacks from the caller: one takes a board id as a String and opens the detail
 * screen, and the other handles back navigation. The view model comes from Hilt unless a caller
 * passes one.
 */
@Composable
fun BoardsHome(
    navigateToBoardDetail: (String) -> Unit,
    backNavigation: () -> Unit,
    model: BoardsViewModel = hiltViewModel()
) {

    // collectAsState recomposes this function whenever the shared flow emits, and the emitted
    // value is cast to the Resource type each consumer expects.
    val allLookSavedListState =
        BoardsState.allSavedLooksBoard.collectAsState().value as Resource<Board>
    val boardsState =
        BoardsState.boardItem.collectAsState().value as Resource<List<Board>>

    ProcessAPI(allLookSavedListState, {
        // The grid state is remembered inside the content lambda, so the scroll position survives
        // recomposition and the end-of-list check below can read it.
        val state = rememberLazyGridState()
        // This flag alone decides whether CreateBoardScreen is composed. The add icon sets it to
        // true, and only the sheet's onClose sets it back to false.
        val showCreateBoard = remember { mutableStateOf(false) }
        // Logs a screen view on every ON_RESUME, not only the first, so coming back from a board
        // detail screen logs it again.
        handleOnLifecycleEvent { event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                model.onEvent(BoardsScreenEvents.LogMyBoardScreenViewAnalytics)
            }
        }
        // Request the next page once the grid reaches its end
        if (state.isScrolledToEnd()) {
            // The if statement decides whether this effect is in the composition. Keyed on model,
            // it runs once each time the grid reaches its end. Scrolling away removes it, and
            // reaching the end again starts it once more.
            LaunchedEffect(key1 = model) {
                // Skips the request while the paginator is already loading or the list is still
                // Loading, so one scroll to the end asks for at most one page. boardsState is the
                // value captured in the composition that started the effect.
                if (!BoardsState.boardPaginator.isPaginating && boardsState !is Resource.Loading) {
                    model.onEvent(BoardsScreenEvents.FetchAllBoards)
                }
            }

        }
        // Puts the header with the add icon above the grid. The icon both opens the create sheet
        // and logs the CTA analytics event.
        Column {
            LabelAndAddIconComposable(
                title = stringResource(R.string.my_boards), iconAction = {
                    showCreateBoard.value = true
                    model.onEvent(
                        BoardsScreenEvents.LogBoardCtaAnalytics(
                            ctaTitle = "Add Board",
                            screenID = "myBoards"
                        )
                    )
                })
            // The saved-looks board can be null, and the grid then shows only the user's boards.
            BoardsGrid(
                allLookSavedListState.data,
                boardsState,
                state,
                navigateToBoardDetail = navigateToBoardDetail
            )
        }

        if (showCreateBoard.value) {
            // On success the snackbar shows the new name wrapped by encloseWithDelimiter, and the
            // callback's second argument is ignored. Any failure shows one generic message.
            CreateBoardScreen(
                createBoardScreenInput = CreateBoardScreenInput(
                    onSuccess = { boardName, _ ->
                        SnackBarConfigurable.updateSnackBar(
                            snackBarContent = SnackBarContent.SnackBarMessageContent(
                                message = boardName.encloseWithDelimiter() + " board created."
                            ),
                            snackBarType = SnackBarType.MESSAGE
                        )
                    },
                    onFailure = {
                        SnackBarConfigurable.updateSnackBar(
                            snackBarContent = SnackBarContent.SnackBarMessageContent(
                            message = "Something Went Wrong"
                        ), snackBarType = SnackBarType.MESSAGE
                        )
                    },
                    onClose = {
                        showCreateBoard.value = false
                    })
            )
        }
    }, {}, isSystemInDarkTheme())

    // This sits outside the ProcessAPI content, so back handling is composed on every
    // recomposition of BoardsHome, whatever that content is showing.
    BackButtonHandler(backNavigation = backNavigation)

}

/**
 * Builds one flat list with the saved-looks board first and the fetched boards after it. For
 * example, a saved-looks board plus three fetched boards gives four tiles, with saved looks at the
 * top left.
 */
@Composable
fun BoardsGrid(
    allSavedLooksBoard: Board?,
    boardsListState: Resource<List<Board>>,
    scrollState: LazyGridState,
    navigateToBoardDetail: (String) -> Unit,
) {
    // The list is rebuilt from scratch on every recomposition, so it always mirrors the latest
    // emitted state.
    val list: MutableList<Board> = arrayListOf()
    allSavedLooksBoard?.let { list.add(it) }
    // Null data adds nothing. If both sources are null, the grid gets an empty list.
    boardsListState.data?.toList()?.let { list.addAll(it) }

            // isPaginating comes straight from the list resource and is passed on to the grid.
            CustomVerticalGrid(
                modifier = Modifier
                    .fillMaxSize()
                    .background(VogueTheme.color.neutral0),
                gridColumns = 2,
                horizontalArrangementSpace = VogueTheme.dimensions.eightDp,
                verticalArrangementSpace = VogueTheme.dimensions.eightDp,
                contentPadding = VogueTheme.dimensions.sixteenDp,
                scrollState = scrollState,
                isPaginating = boardsListState.isPaginating,
                contentList = list,
                itemHandler = { board ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .aspectRatio(0.58f)
                            .clickable { navigateToBoardDetail(board.id.toString()) },
                        contentAlignment = Alignment.TopStart
                    ) {

                        Column {
                            // Inside a tile whose aspect ratio is 0.58, the image takes the full
                            // width at a 0.67 ratio and is cropped to fill it, so every thumbnail
                            // is the same height.
                            ImageViewComposable(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(0.67f)
                                    .background(VogueTheme.color.neutral100),
                                contentScale = ContentScale.Crop,
                                imageUrl = board.thumbnailUrl.toString()
                            )
                            Spacer(modifier = Modifier.height(VogueTheme.dimensions.twelveDp))
                            // Long board names are held to one line so tiles in the same row stay
                            // aligned.
                            Caption1Composable(
                                title = board.name.toString(),
                                maxLine = 1,
                                textAlign = TextAlign.Left,
                                modifier = Modifier
                                    .fillMaxWidth()
                            )
                            Spacer(modifier = Modifier.height(VogueTheme.dimensions.fourDp))
                            // Shows the count followed by the plural form of the images resource
                            // chosen for it. For example, 1 selects the singular form and 5
                            // selects the plural form, and a null count selects the form for 0.
                            SubtitleComposable(
                                subtitle = "${board.totalBookmarks} ${
                                    pluralStringResource(
                                        id = R.plurals.images,
                                        board.totalBookmarks ?: 0
                                    )
                                }",
                                color = VogueTheme.color.neutral500
                            )
                        }
                    }
                })
        }
