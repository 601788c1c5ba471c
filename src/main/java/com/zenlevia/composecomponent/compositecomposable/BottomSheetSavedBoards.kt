/*
 * Renders a bottom-sheet body that lists boards in a paginated horizontal row; tapping a board
 * passes it to the content's addItemToExistingBoard callback. BottomSheetSavedBoards collects the
 * savedBoards flow as state. It shares one LazyListState with CustomLazyRow so that reaching the
 * row's end triggers startPagination, and it invokes onClose while the sheet state reports it is
 * not visible. SaveToListComposable draws each board as a cropped thumbnail above a one-line
 * caption, choosing colours from isThemedBased.
 */
package com.zenlevia.composecomponent.compositecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.bottomSheet.BottomSheetContent
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.composecomponent.Caption1Composable
import com.zenlevia.composecomponent.ImageViewComposable
import com.zenlevia.composecomponent.R
import com.zenlevia.composecomponent.extension.isScrolledToEnd
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun BottomSheetSavedBoards(
    bottomSheetContent: BottomSheetContent.BottomSheetSavedBoardsContent,
    appBottomSheetState: ModalBottomSheetState,
    modifier: Modifier = Modifier
) {
    // collectAsState recomposes this function on every emission; the collected value carries both
    // the board list and the isPaginating flag.
    val boards = bottomSheetContent.savedBoards.collectAsState().value
    val lazyListState = rememberLazyListState()

    // The effect is only in composition while the list sits at its end. With the Unit key it
    // launches once each time it enters composition, so startPagination runs once per arrival at
    // the end rather than on every recomposition.
    if (lazyListState.isScrolledToEnd()) {
        LaunchedEffect(key1 = Unit) {
            bottomSheetContent.startPagination()
        }
    }

    // This check runs during composition, so onClose is invoked on each recomposition that happens
    // while the sheet is hidden.
    if (!appBottomSheetState.isVisible) {
        bottomSheetContent.onClose.invoke()
    }

    Column(
        modifier = modifier.background(if (bottomSheetContent.isThemedBased) VogueTheme.color.neutral0 else VogueTheme.color.standardBlack),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The caller's modifier is reused for every child here, so anything the caller sets on it
        // also applies to each spacer, label and row.
        Spacer(modifier = modifier.height(VogueTheme.dimensions.thirtyTwoDp))

        LabelAndAddIconComposable(
            modifier = modifier,
            title = stringResource(id = R.string.save_to),
            isThemedBased = bottomSheetContent.isThemedBased,
            iconAction = { bottomSheetContent.showCreateBoard() }
        )

        // A null data list yields an empty row. isThemedBased is passed inverted here, unlike the
        // other children.
        CustomLazyRow(
            modifier = modifier.fillMaxWidth().wrapContentHeight(),
            contentPadding = VogueTheme.dimensions.zeroDp,
            horizontalArrangementSpace = VogueTheme.dimensions.eightDp,
            scrollState = lazyListState,
            isPaginating = boards.isPaginating,
            contentList = boards.data ?: listOf(),
            isThemedBased = !bottomSheetContent.isThemedBased,
            itemHandler = {
            SaveToListComposable(modifier, bottomSheetContent, it)
        })

        Spacer(modifier = modifier.height(VogueTheme.dimensions.fiftyFourDp))

    }
}

@Composable
fun SaveToListComposable(
    modifier: Modifier,
    bottomSheetContent: BottomSheetContent.BottomSheetSavedBoardsContent,
    board: Board
) {
    Column(
        modifier = modifier.clickable {
            // The whole column, image and caption together, is the tap target for choosing this
            // board.
            bottomSheetContent.addItemToExistingBoard.invoke(board)
        }
    ) {
        ImageViewComposable(
            modifier = modifier.height(VogueTheme.dimensions.oneFortyFourDp).width(VogueTheme.dimensions.ninetySixDp),
            contentScale = ContentScale.Crop,
            imageUrl = board.thumbnailUrl.getStringValue(),
            failurePlaceholder = {
                Box(
                    modifier = modifier
                        .fillMaxSize()
                        .background(if (bottomSheetContent.isThemedBased) VogueTheme.color.neutral100 else VogueTheme.color.standardDarkGrey)
                )
            }
        )
        Spacer(modifier = modifier.height(VogueTheme.dimensions.eightDp))
        // A single line with ellipsis keeps long board names within the thumbnail's width.
        Caption1Composable(
            title = board.name.getStringValue(),
            color = if (bottomSheetContent.isThemedBased) VogueTheme.color.neutral500 else VogueTheme.color.standardWhite,
            maxLine = 1,
            shouldEllipsis = true,
            textAlign = TextAlign.Left,
            modifier = modifier.width(VogueTheme.dimensions.ninetySixDp).wrapContentHeight()
        )
    }
}
