/*
 * Shows the profile's "My Boards" section by reading board data from the shared BoardsState flows
 * and choosing a layout from the Resource state. While loading, or when the value is null or of
 * another kind, it draws a one-line placeholder. On error it shows a top bar with a refresh link
 * and an error message. On success it shows a top bar and a horizontal row of up to four board
 * cards. MyBoardsTopBar holds a local flag that opens CreateBoardScreen, whose success and failure
 * callbacks post snackbars through SnackBarConfigurable, and it sends refetch and analytics events
 * to a Hilt-provided BoardsViewModel.
 */
package com.zenlevia.moodboards.board

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.extensions.encloseWithDelimiter
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.common.snackbar.SnackBarConfigurable
import com.zenlevia.common.snackbar.SnackBarContent
import com.zenlevia.common.snackbar.SnackBarType
import com.zenlevia.common.utils.Resource
import com.zenlevia.composecomponent.Caption1Composable
import com.zenlevia.composecomponent.ImageViewComposable
import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.composecomponent.Link1Composable
import com.zenlevia.composecomponent.compositecomposable.CustomLazyRow
import com.zenlevia.moodboards.BoardsScreenEvents
import com.zenlevia.moodboards.BoardsState
import com.zenlevia.moodboards.R
import com.zenlevia.moodboards.createBoard.CreateBoardScreen
import com.zenlevia.moodboards.createBoard.CreateBoardScreenInput
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun MyBoardProfileComposable(
    navigateToBoards: () -> Unit,
    boardDetailNavigator: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState subscribes to the flow, so this composable recomposes whenever the value
    // changes; a null value falls through to the else branch.
    val boardItem: Resource<List<Board>>? =
        BoardsState.boardItem.collectAsState().value
    // If this is null or has no data, the success branch inserts a placeholder board instead.
    val allSavedForYouBoards: Resource<Board>? =
        BoardsState.allSavedLooksBoard.collectAsState().value
    when (boardItem) {
        is Resource.Loading -> {
            BoardStateComposable(modifier = modifier)
        }

        is Resource.Error -> {
            // Passing no boards together with displayRefreshButton = true makes the top bar show
            // the Refresh link instead of the plus icon.
            MyBoardsTopBar(navigateToBoards = navigateToBoards, displayRefreshButton = true)
            ErrorBoardComposable()
        }

        is Resource.Success -> {
            // The "All Saved Images" board always comes first, followed by the user's boards
            val data = mutableListOf<Board>().apply {
                // The placeholder board has id -1, so tapping it navigates with the id "-1".
                this.add(allSavedForYouBoards?.data ?: Board(id = -1, name = "All Saved Images"))
                // When the user list is null, data holds only the saved-images entry, so it is
                // never empty in this branch.
                boardItem.data?.let { this.addAll(it) }
            }

            // Because data always has at least one entry, the top bar here always shows "View all"
            // and never the plus icon.
            MyBoardsTopBar(data, navigateToBoards)
            Spacer(modifier = modifier.height(VogueTheme.dimensions.twelveDp))
            // Only the first four entries are shown: with the saved board plus five user boards
            // (six entries), subList(0, 4) shows the saved board and the first three user boards.
            CustomLazyRow(
                modifier,
                VogueTheme.dimensions.zeroDp,
                scrollState = rememberLazyListState(),
                isPaginating = false,
                contentList = if (data.size > 4) data.subList(0, 4) else data,
                itemHandler = { board: Board ->
                    Column(
                        modifier = Modifier
                            .width(VogueTheme.dimensions.ninetySixDp)
                            .wrapContentHeight()
                            .clickable {
                                // The numeric board id is passed on as a string.
                                boardDetailNavigator(
                                    board.id.toString()
                                )
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each card image is cropped to fill a fixed area 96 dp wide and 144 dp
                        // tall.
                        ImageViewComposable(
                            modifier = Modifier
                                .height(VogueTheme.dimensions.oneFortyFourDp)
                                .width(VogueTheme.dimensions.ninetySixDp),
                            contentScale = ContentScale.Crop,
                            imageUrl = board.thumbnailUrl.toString()
                        ) { }
                        Spacer(modifier = Modifier.height(VogueTheme.dimensions.eightDp))
                        // The name is clipped to one line with an ellipsis, so every card keeps
                        // the same height at the fixed 96 dp width.
                        Caption1Composable(
                            title = board.name.getStringValue(),
                            maxLine = 1,
                            shouldEllipsis = true,
                            textAlign = TextAlign.Left,
                            modifier = Modifier
                                .width(VogueTheme.dimensions.ninetySixDp)
                                .wrapContentHeight()
                        )
                    }
                }
            )
        }

        else -> {
            BoardStateComposable(modifier = modifier)
        }
    }
}

@Composable
fun MyBoardsTopBar(
    boards: List<Board> = emptyList(),
    navigateToBoards: () -> Unit,
    displayRefreshButton: Boolean = false,
    boardsViewModel: BoardsViewModel = hiltViewModel()
) {
    // remember keeps the sheet flag across recompositions; it resets to false only when this
    // composable leaves the composition.
    val isSheetVisible = remember {
        mutableStateOf(false)
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Label1Composable(title = stringResource(id = R.string.my_boards))
        // The weighted spacer takes up the remaining width, which pushes the trailing action to
        // the end of the row.
        Spacer(modifier = Modifier.weight(VogueTheme.dimensions.oneF))

        // There are three outcomes: an empty list with the refresh flag set gives the Refresh
        // link, an empty list without it gives the plus icon that opens the create sheet, and a
        // non-empty list gives "View all".
        if (boards.isNullOrEmpty()) {
            if (displayRefreshButton)
                Link1Composable(
                    title = stringResource(id = R.string.refresh),
                    modifier = Modifier.clickable {
                        // Two events are sent in this order, FetchAllBoards and then
                        // RefreshBoardData; what each one loads is decided by the view model.
                        boardsViewModel.onEvent(BoardsScreenEvents.FetchAllBoards)
                        boardsViewModel.onEvent(BoardsScreenEvents.RefreshBoardData)
                    },
                )
            else
                Image(
                    painter = painterResource(id = R.drawable.ic_plus),
                    modifier = Modifier.clickable {
                        isSheetVisible.value = true
                    },
                    contentDescription = "",
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(color = VogueTheme.color.neutral500)
                )
        } else {
            Link1Composable(
                title = stringResource(id = R.string.view_all),
                modifier = Modifier.clickable {
                    navigateToBoards()
                    // The analytics event is logged after the navigation callback, with the CTA
                    // name "viewAll" and the source "Profile".
                    boardsViewModel.onEvent(
                        BoardsScreenEvents.LogBoardCtaAnalytics(
                            "viewAll",
                            "Profile"
                        )
                    )

                },
            )
        }

    }
    // The sheet is drawn outside the Row and only while the flag is true. onClose clears the flag,
    // which removes the sheet on the next recomposition; the success and failure callbacks do not
    // clear it here.
    if (isSheetVisible.value) {
        CreateBoardScreen(
            createBoardScreenInput = CreateBoardScreenInput(
                onSuccess = { name: String, id: String -> handleBoardCreationSuccess(name, id) },
                onFailure = { handleBoardCreationFailure() },
                onClose = { isSheetVisible.value = false })
        )
    }

}

/**
 * Posts a CTA snackbar whose message wraps the board name with encloseWithDelimiter, and passes
 * the new board's id as collectionId for the "Go To Board" action.
 */
fun handleBoardCreationSuccess(boardName: String, id: String) {
    SnackBarConfigurable.updateSnackBar(
        SnackBarContent.SnackBarCtaContent(
            message = "${boardName.encloseWithDelimiter()} board created.",
            ctaTitle = "Go To Board",
            collectionId = id
        ),
        SnackBarType.CTA
    )
}

/**
 * Posts a plain message snackbar with fixed text; the two true flags are interpreted by
 * SnackBarMessageContent.
 */
fun handleBoardCreationFailure() {
    SnackBarConfigurable.updateSnackBar(
        SnackBarContent.SnackBarMessageContent("Something Went Wrong", true, true),
        SnackBarType.MESSAGE
    )
}

/**
 * Empty-state block made of a spacer, a caption and a neutral divider, with the same spacing as
 * the error block.
 */
@Composable
fun EmptyBoardComposable() {
    Spacer(modifier = Modifier.height(VogueTheme.dimensions.twentyDp))
    Caption1Composable(title = stringResource(id = R.string.you_have_not_created_any_board))
    Spacer(modifier = Modifier.height(VogueTheme.dimensions.thirtyTwoDp))
    Divider(
        color = VogueTheme.color.neutral100,
        thickness = VogueTheme.dimensions.oneDp
    )
}

/**
 * Shown under the top bar in the error branch: a left-aligned caption between spacers, closed by a
 * one-dp divider.
 */
@Composable
fun ErrorBoardComposable() {
    Spacer(modifier = Modifier.height(VogueTheme.dimensions.twentyDp))
    Caption1Composable(
        title = stringResource(id = R.string.sorry_boards_are_not_loading),
        textAlign = TextAlign.Left
    )
    Spacer(modifier = Modifier.height(VogueTheme.dimensions.thirtyTwoDp))
    Divider(
        color = VogueTheme.color.neutral100,
        thickness = VogueTheme.dimensions.oneDp
    )
}

@Composable
fun BoardStateComposable(modifier: Modifier) {
    // A one-dp neutral Box that stands in for the section while loading; its width comes entirely
    // from the caller's modifier.
    Box(
        modifier = modifier
            .height(VogueTheme.dimensions.oneDp)
            .background(VogueTheme.color.neutral100)
    )
}
