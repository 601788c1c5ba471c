/*
 * Shows a board's bookmarks as a three-column grid of cropped tiles with a 0.67 width-to-height
 * ratio. The view model's multiSelectMode flow picks how every tile behaves. In normal mode a tap
 * sends a BookmarkClicked event with the item's position and the lightbox navigator, and a long
 * press opens the bottom sheet. In multi-select mode tiles become checkable and report each change
 * through updatedUserSelection. The current selection from userSelectedBookMarked sets each tile's
 * first checked state and enforces IMAGE_SELECTION_LIMIT before an item can be added.
 */
package com.zenlevia.moodboards.boarddetail.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.zenlevia.common.utils.IMAGE_SELECTION_LIMIT
import com.zenlevia.common.utils.Resource
import com.zenlevia.composecomponent.ImageViewComposable
import com.zenlevia.composecomponent.MultiSelectImageView
import com.zenlevia.composecomponent.compositecomposable.CustomVerticalGrid
import com.zenlevia.domain.models.Bookmark
import com.zenlevia.moodboards.boardMultiSelect.showLimitExceedMessage
import com.zenlevia.moodboards.boarddetail.BoardDetailScreenEvents
import com.zenlevia.moodboards.boarddetail.BoardDetailViewModel
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun BoardDetailImageGrid(
    boardDetailViewModel: BoardDetailViewModel,
    boardDetailListState: Resource<ArrayList<Bookmark>>,
    scrollState: LazyGridState,
    lightBoxNavigator: (List<String>) -> Unit,
    showBottomSheet: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Collected as Compose state, so a mode change recomposes the grid and switches every tile
    // between the two branches below.
    val multiSelectMode = boardDetailViewModel.multiSelectMode.collectAsState().value

    // The selection as of this composition; both the limit check and each tile's starting checked
    // state read this list.
    val userSelectedBookMarked = (boardDetailViewModel.userSelectedBookMarked.collectAsState().value)

    // The arguments after modifier are the column count of 3 and three fourDp theme dimensions. If
    // the Resource has no data, an empty list is passed, so the grid shows no items instead of
    // failing.
    CustomVerticalGrid(
        modifier = modifier
            .fillMaxSize()
            .background(VogueTheme.color.neutral0),
        3,
        VogueTheme.dimensions.fourDp,
        VogueTheme.dimensions.fourDp,
        VogueTheme.dimensions.fourDp,
        scrollState = scrollState,
        isPaginating = boardDetailListState.isPaginating,
        contentList = boardDetailListState.data?.toList() ?: arrayListOf(),
        itemHandler = { data ->

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(0.67f),
                contentAlignment = Alignment.TopStart
            ) {
                if (!multiSelectMode) {
                    // The index sent in the event comes from indexOf on the current list, which
                    // matches bookmarks with equals. The same size query is appended to the image
                    // URL in both branches.
                    ImageViewComposable(
                        modifier = Modifier
                            .fillMaxSize()
                            .combinedClickable(
                                onClick = {
                                    val index = boardDetailListState.data?.indexOf(data) ?: 1
                                    boardDetailViewModel.onEvent(
                                        BoardDetailScreenEvents.BookmarkClicked(
                                            index,
                                            lightBoxNavigator
                                        )
                                    )
                                },
                                onLongClick = { showBottomSheet() }
                            ),
                        contentScale = ContentScale.Crop,
                        imageUrl = data.imageURL.plus("?w=300&h=300")
                    )
                } else {

                    // remember has no key, so the checked state is read from the selection only
                    // when the tile first enters composition, and after that it is kept locally.
                    val isSelected = remember {
                        mutableStateOf(
                            userSelectedBookMarked.contains(data)
                        )
                    }
                    MultiSelectImageView(
                        checkedState = isSelected.value,
                        imageUrl = data.imageURL.plus("?w=300&h=300"),
                        updateCheckedState = {
                            if (isSelected.value)
                            {
                                // Unchecking never checks the limit; the local state and the view
                                // model are updated together so they stay in step.
                                isSelected.value = it
                                boardDetailViewModel.updatedUserSelection(data, isSelected.value)
                            }
                            else
                            {
                                // An item can be added only while fewer than IMAGE_SELECTION_LIMIT
                                // are selected. Once the size equals the limit, the tile stays
                                // unchecked and a message is shown instead.
                                if (userSelectedBookMarked.size < IMAGE_SELECTION_LIMIT) {
                                    isSelected.value = it
                                    boardDetailViewModel.updatedUserSelection(data, isSelected.value)

                                } else {
                                    showLimitExceedMessage()
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxSize()
                    )
                }
            }
        }
    )
}
