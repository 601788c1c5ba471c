/*
 * Shows a three-column grid of runway images in which the user ticks images to save to a board,
 * then hands the ticked ids to a board bottom sheet. BoardMultiSelectComposable keeps the selected
 * copilotIds in a remembered list and publishes its size through a StateFlow. Each GridImageView
 * tile reads that StateFlow to enforce the selection limit and reports toggles back. The Save
 * button resolves the last selected image with getCurrentSelectedImage and opens the bottom sheet
 * in create or save mode.
 */
package com.zenlevia.moodboards.boardMultiSelect

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.common.snackbar.SnackBarConfigurable
import com.zenlevia.common.snackbar.SnackBarContent
import com.zenlevia.common.snackbar.SnackBarType
import com.zenlevia.common.utils.IMAGE_SELECTION_LIMIT
import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.composecomponent.MultiSelectImageView
import com.zenlevia.composecomponent.compositecomposable.CustomVerticalGrid
import com.zenlevia.composecomponent.extension.isScrolledToEnd
import com.zenlevia.composecomponent.snackbar.BottomMultiselectComposable
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.moodboards.BoardsState
import com.zenlevia.moodboards.R
import com.zenlevia.moodboards.savedBoard.BoardBottomSheet
import com.zenlevia.moodboards.utils.BottomSheetActions
import com.zenlevia.themelibrary.VogueTheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun BoardMultiSelectComposable(
    runwayImageList: ArrayList<RunwayImage>,
    triggerPagination: () -> Unit,
    isPaginating: Boolean = false,
    backNavigation: () -> Unit,
    boardInputs: BoardInputs,
    onBookMarkedSuccess: (List<String>) -> Unit,
    logAnalyticEvent: () -> Unit,
    cancelButtonAction: () -> Unit
) {
    // Holds the copilotIds of ticked images in tick order; remember keeps it across
    // recompositions, but changes to it do not trigger recomposition on their own.
    val bookMarkImagesList = remember {
        arrayListOf<String>()
    }

    val selectedRunwayImage = remember {
        mutableStateOf(RunwayImage())
    }

    // Rebuilt on every recomposition and seeded from the current list size, so tiles and the
    // bottom bar receive a count that matches bookMarkImagesList at that moment.
    val numOfSelectedImages = MutableStateFlow(bookMarkImagesList.size)

    val lazyGridState = rememberLazyGridState()

    val boardBottomSheetAction = remember {
        mutableStateOf(BottomSheetActions.NO_BOARD_ACTION_SELECTED)
    }

    // LaunchedEffect(Unit) fires once each time this branch enters composition, so pagination is
    // requested once per arrival at the end of the grid rather than on every recomposition.
    if (lazyGridState.isScrolledToEnd()) {
        LaunchedEffect(Unit) {
           triggerPagination.invoke()
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = VogueTheme.color.neutral0
            )
    ) {

        val (saveToBoardToolBar, imageGrid, bottomBar) = createRefs()

        SaveToBoardTopBar(
            Modifier.constrainAs(saveToBoardToolBar) {
                top.linkTo(parent.top)
                absoluteLeft.linkTo(parent.absoluteLeft)
                absoluteRight.linkTo(parent.absoluteRight)
                bottom.linkTo(imageGrid.top)
            }
        )
        val imageGridCellColumn = 3

        CustomVerticalGrid(
            modifier = Modifier
                .constrainAs(imageGrid) {
                    top.linkTo(saveToBoardToolBar.bottom)
                    absoluteRight.linkTo(parent.absoluteRight)
                    absoluteLeft.linkTo(parent.absoluteLeft)
                    bottom.linkTo(parent.bottom)
                }
                .padding(top = VogueTheme.dimensions.twentyFourDp)
                .fillMaxSize()
                .background(
                    color = VogueTheme.color.neutral0
                ),
            gridColumns = imageGridCellColumn,
            verticalArrangementSpace = VogueTheme.dimensions.fourDp,
            horizontalArrangementSpace = VogueTheme.dimensions.fourDp,
            contentPadding = VogueTheme.dimensions.fourDp,
            scrollState = lazyGridState,
            isPaginating = isPaginating,
            contentList = runwayImageList,
            itemHandler = { runwayImage ->
                GridImageView(
                    runwayImage,
                    bookMarkImagesList.contains(runwayImage.copilotId),
                    numOfSelectedImages.asStateFlow(),
                ) { isSelected ->
                    if (isSelected) {
                        // The list is appended in tap order, which is what lets onSaveClick treat
                        // last() as the most recently ticked image.
                        bookMarkImagesList.add(runwayImage.copilotId.getStringValue())
                    } else {
                        bookMarkImagesList.remove(runwayImage.copilotId)
                    }
                    // Pushing the new size lets every tile's limit check and the bottom bar's
                    // selection display see the change.
                    numOfSelectedImages.value = bookMarkImagesList.size
                }
            },
        )

        // Stores the image for the newest selection, logs the event, then sets the sheet action:
        // SAVE_IMAGES_TO_ANOTHER_BOARD when board data already exists, otherwise CREATE_BOARD.
        val onSaveClick = fun() {
            selectedRunwayImage.value =
                getCurrentSelectedImage(runwayImageList, bookMarkImagesList.last())
            logAnalyticEvent.invoke()
            boardBottomSheetAction.value = if (BoardsState.isBoardDataAvailable()) {
                BottomSheetActions.SAVE_IMAGES_TO_ANOTHER_BOARD
            } else {
                BottomSheetActions.CREATE_BOARD
            }
        }

        BottomMultiselectComposable(
            modifier = Modifier
                .constrainAs(bottomBar) {
                    bottom.linkTo(parent.bottom)
                    absoluteRight.linkTo(parent.absoluteRight)
                    absoluteLeft.linkTo(parent.absoluteLeft)
                },
            cancelButtonAction = cancelButtonAction,
            cancelAction = backNavigation,
            rightButtonName = stringResource(id = R.string.save),
            rightButtonAction = onSaveClick,
            selectionState = numOfSelectedImages.asStateFlow(),
        )
        // Assigns the same list instance rather than a snapshot, so the bottom sheet works with
        // the selections as they stand when it acts.
        boardInputs.copilotIds = bookMarkImagesList
        // The sheet's first callback argument is ignored and only the saved ids are forwarded to
        // onBookMarkedSuccess.
        BoardBottomSheet(boardBottomSheetAction, boardInputs, selectedRunwayImage, { _, ids -> onBookMarkedSuccess(ids) }, showSavingState = true)
    }
}

@Composable
fun SaveToBoardTopBar(modifier: Modifier) {
    Label1Composable(
        title = stringResource(id = R.string.save_to_board),
        color = VogueTheme.color.neutral500,
        modifier = modifier.padding(top = VogueTheme.dimensions.twentyFourDp)
    )
}

@Composable
fun GridImageView(
    gallery: RunwayImage,
    isChecked: Boolean,
    selectionState: StateFlow<Int>,
    imageSelectStatus: (Boolean) -> Unit,

    ) {
    // An aspect ratio of 0.67 makes tiles taller than wide; a 100 dp wide cell is about 149 dp
    // high.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .aspectRatio(0.67f)
    ) {
        // Tiles whose image has no details render as an empty box, and only the first detail entry
        // is shown.
        if (gallery.details.isNotEmpty()) {
            // Seeded once from isChecked, so a tile keeps its own ticked state after that and does
            // not re-read the shared list.
            val checkedState = remember {
                mutableStateOf(isChecked)
            }
            val avatar = gallery.details[0]

            MultiSelectImageView(
                checkedState.value, avatar,
                updateCheckedState = { isSelected ->
                    if (checkedState.value) {
                        checkedState.value = isSelected
                        imageSelectStatus(checkedState.value)
                    } else if (selectionState.value < IMAGE_SELECTION_LIMIT) {
                        // New selections are only accepted below 20 selected images
                        checkedState.value = isSelected
                        imageSelectStatus(checkedState.value)
                    } else {
                        // When the count has reached IMAGE_SELECTION_LIMIT, an unticked tile stays
                        // unticked and imageSelectStatus is not called, so the list and count are
                        // unchanged.
                        showLimitExceedMessage()
                    }
                }, modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Posts a message-type snackbar through the shared SnackBarConfigurable rather than through any
 * state owned by this screen.
 */
fun showLimitExceedMessage() {
    SnackBarConfigurable.updateSnackBar(
        SnackBarContent.SnackBarMessageContent(
            message = "Maximum images selected. Save, then add more."
        ),
        SnackBarType.MESSAGE
    )
}

fun getCurrentSelectedImage(
    runwayImageList: ArrayList<RunwayImage>,
    copilotId: String
): RunwayImage {
    // Linear scan that returns the first image whose copilotId matches; with duplicate ids, the
    // earliest one in the list wins.
    runwayImageList.forEach { runwayImage ->
        if (runwayImage.copilotId == copilotId) return runwayImage
    }
    // When no image matches, a default RunwayImage is returned instead of null.
    return RunwayImage()
}
