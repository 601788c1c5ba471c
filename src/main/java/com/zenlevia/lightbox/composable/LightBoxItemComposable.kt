/*
 * Renders one lightbox entry on a black column: a video or a horizontal pager of images, then a
 * bar with the title, page dots, a bookmark icon and a share icon, plus the board sheet and an
 * optional zoomed view. LightBoxItemComposable holds the shared state: the tapped image, whether
 * the zoomed view is open, the URL to share and the current board action.
 * ImageViewDotIndicatorView lays out the bar and takes its trailing icons as a slot.
 * ShowBookMarkedIcon turns a bookmark tap into either a board action, which reaches
 * BoardBottomSheet through the shared action state, or a delete event sent to the view model.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package com.zenlevia.lightbox.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.zenlevia.common.bottomSheet.BottomSheetAction
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.composecomponent.DotsIndicator
import com.zenlevia.composecomponent.ImageViewComposable
import com.zenlevia.composecomponent.Label2Composable
import com.zenlevia.composecomponent.R
import com.zenlevia.composecomponent.VideoView
import com.zenlevia.composecomponent.extension.isLandscapeOrientation
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.lightbox.LightBoxScreenEvents
import com.zenlevia.lightbox.LightBoxViewModel
import com.zenlevia.moodboards.BoardsState
import com.zenlevia.moodboards.savedBoard.BoardBottomSheet
import com.zenlevia.moodboards.utils.BottomSheetActions
import com.zenlevia.themelibrary.VogueTheme
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun LightBoxItemComposable(
    runwayImage: RunwayImage?,
    imageTitle: String,
    lightBoxViewModel: LightBoxViewModel,
    sheetState: ModalBottomSheetState,
    modifier: Modifier = Modifier
) {
    // Scope tied to this composable, needed because showing and hiding the modal sheet are suspend
    // calls made from a click handler.
    val coroutineScope = rememberCoroutineScope()
    // The caller's modifier is not applied to this column; it goes to the video view and the
    // zoomed view instead.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VogueTheme.color.standardBlack),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Set true only by a tap on an image page, and set again through the zoomed view's
        // openDialog callback.
        var openFullScreen by remember { mutableStateOf(false) }
        // Holds the URL of the tapped page and is passed as state, so the zoomed view reads its
        // current value.
        val fullScreenImage = remember { mutableStateOf("") }
        // URL passed to share: the video URL for a video, the current pager page's image
        // otherwise, and an empty string when the item has neither.
        var detailURL by remember { mutableStateOf("") }
        // Written by the bookmark icon's callback and read by BoardBottomSheet, which links the
        // two without either calling the other.
        val boardAction = remember { mutableStateOf(BottomSheetActions.NO_BOARD_ACTION_SELECTED) }

        // For a non-null image this branch both emits all of the item's UI and yields the zoom
        // scale used below, so its composables run while this value is computed. A null image
        // shows only the empty column and gives 1.5.
        val aspectRatio = when {
            runwayImage === null -> 1.5f
            else -> {
                // Kept across recompositions and passed to the board sheet as the image being
                // saved.
                val runwayImageNullable = remember {
                    mutableStateOf<RunwayImage>(runwayImage)
                }
                with(runwayImage) {
                    val imges = this.details
                    // Wide images start zoomed further: an aspect ratio of 1.6 gives 3.0, while
                    // 1.0 or 0.75 give 1.5.
                    var imageAspectRatio = if (this.aspectRatio > 1.0) 3.0f else 1.5f
                    val pagerState = rememberPagerState()
                    // A video takes priority over images. Tapping it only logs analytics with page
                    // 0 and the true flag; it does not open the zoomed view.
                    if (!this.videoURL.isNullOrEmpty()) {
                        VideoView(this.videoURL.toString(), modifier = modifier.isLandscapeOrientation(false).clickable {
                            lightBoxViewModel.onEvent(LightBoxScreenEvents.LogRunwayImageAnalytics(runwayImage, 0, true))
                        }, false)
                        detailURL = runwayImage.videoURL.toString()
                    } else if (imges.isNotEmpty()) {
                        // One page per detail URL. The state is shared with the dot indicator so
                        // the dots follow swipes.
                        HorizontalPager(count = imges.size, state = pagerState) {
                            // A GIF is laid out with isLandscapeOrientation(false) whatever the
                            // image's aspect ratio, while other images use landscape when the
                            // ratio exceeds 1.0. Both branches open the zoomed view on the same
                            // URL and log the tapped page index.
                            ImageViewComposable(
                                imageUrl = imges[it],
                                modifier = if (imges[it].contains(".gif")) {
                                    Modifier
                                        .isLandscapeOrientation(false)
                                        .clickable {
                                            // The URL and the flag change in the same click, so
                                            // the next recomposition shows the zoomed view on this
                                            // page's image.
                                            fullScreenImage.value = imges[it]
                                            openFullScreen = true
                                            lightBoxViewModel.onEvent(
                                                LightBoxScreenEvents.LogRunwayImageAnalytics(
                                                    runwayImage,
                                                    page = it
                                                )
                                            )
                                        }
                                } else {
                                    Modifier
                                        .isLandscapeOrientation(runwayImage.aspectRatio > 1.0)
                                        .clickable {
                                            fullScreenImage.value = imges[it]
                                            openFullScreen = true
                                            lightBoxViewModel.onEvent(
                                                LightBoxScreenEvents.LogRunwayImageAnalytics(
                                                    runwayImage,
                                                    page = it
                                                )
                                            )
                                        }
                                }
                            )
                            // This is set during composition, and the pager may compose pages next
                            // to the current one. So only the current page sets detailURL, and the
                            // share action sends that URL.
                            if (it == pagerState.currentPage) detailURL = imges[it]
                        }
                    }
                    // The trailing slot is built here so its icons can reach this item's state:
                    // the bookmark callback sets boardAction and the share icon reads detailURL.
                    // Inside with, this is the runway image.
                    ImageViewDotIndicatorView(
                        imges,
                        imageTitle,
                        pagerState,
                        rowComposable = {
                            ShowBookMarkedIcon(this, lightBoxViewModel) {
                                // Only records the chosen action; BoardBottomSheet reacts to the
                                // change.
                                boardAction.value = it
                            }
                            Spacer(modifier = Modifier.width(VogueTheme.dimensions.twelveDp))
                            Icon(
                                painterResource(id = R.drawable.ic_menu),
                                stringResource(R.string.share_button),
                                modifier = Modifier.clickable {
                                    // Share data is refreshed on every tap, including the tap that
                                    // hides the sheet, and uses whatever detailURL held at the
                                    // last composition.
                                    lightBoxViewModel.updateShareData(
                                        this,
                                        isItemShare = true,
                                        imageURL = detailURL
                                    )
                                    // Toggles the modal sheet: a tap while it is visible hides it,
                                    // and any other tap shows it.
                                    coroutineScope.launch {
                                        if (sheetState.isVisible)
                                            sheetState.hide()
                                        else
                                            sheetState.show()
                                    }
                                },
                                tint = VogueTheme.color.standardWhite
                            )


                        }
                    )

                    // Rebuilt on each recomposition, and its copilot list always holds exactly
                    // this image's id. When a save succeeds, the updated image goes back to the
                    // view model.
                    BoardBottomSheet(
                        boardBottomSheetAction = boardAction,
                        boardInputs =
                        BoardInputs(
                            slug = lightBoxViewModel.collectionGalleryInput?.slug.getStringValue(),
                            brandName = lightBoxViewModel.collectionGalleryInput?.brandName.getStringValue(),
                            seasonName = lightBoxViewModel.collectionGalleryInput?.seasonName.getStringValue(),
                            streetStyleTitle = lightBoxViewModel.lightBoxDataModel.streetStyleTitle,
                            copilotIds = arrayListOf(runwayImage.copilotId.getStringValue())
                        ),
                        selectedRunwayImage = runwayImageNullable,
                        onSuccess = { updatedRunwayImage, _ ->
                            lightBoxViewModel.updateBookMarkedImage(updatedRunwayImage)
                        },
                        isThemedBased = false
                    )

                    // Last expression of with, so it becomes the value of aspectRatio.
                    imageAspectRatio
                }
            }
        }


        // With an aspect ratio of 1.6 the zoomed view starts at scale 3.0. The view sets the flag
        // through openDialog, and passing false removes it from composition.
        if (openFullScreen) {
            LightBoxZoomedImageView(
                lightBoxViewModel = lightBoxViewModel,
                modifier = modifier,
                zoomedImageURL = fullScreenImage,
                initialZoomScale = aspectRatio,
                openDialog = {
                    openFullScreen = it
                }
            )
        }
    }
}

/**
 * Lays out a full-width bar with the title at the start, page dots in the center and the caller's
 * icons at the end. All three sit in one Box and are placed by alignment rather than flowing one
 * after another.
 */
@ExperimentalFoundationApi
@Composable
fun ImageViewDotIndicatorView(
    runwayDetails: List<String>,
    imageTitle: String,
    state: PagerState,
    rowComposable: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(VogueTheme.color.standardBlack)
            .padding(bottom = VogueTheme.dimensions.sixteenDp)
    ) {
        // Dots appear only for two or more items; for example, three images give DotsIndicator a
        // size of 3 and the pager's current page.
        if (runwayDetails.size > 1) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .wrapContentWidth()
            ) {
                DotsIndicator(runwayDetails.size, state.currentPage)
            }
        }
        Label2Composable(
            title = imageTitle, modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = VogueTheme.dimensions.sixteenDp), color = VogueTheme.color.standardWhite
        )
        // The trailing slot sits at the end edge, and its contents are supplied by the caller.
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(
                    end = VogueTheme.dimensions.eightDp,
                    top = VogueTheme.dimensions.eightDp,
                    bottom = VogueTheme.dimensions.eightDp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            rowComposable()
        }

    }


}

/**
 * Shows nothing for a video item, so video entries get only the share icon. The drawable and the
 * tint both follow isBookmarked: the filled drawable in white when saved, the other drawable in
 * light grey otherwise.
 */
@Composable
fun ShowBookMarkedIcon(runwayImage: RunwayImage, lightBoxViewModel: LightBoxViewModel, boardBottomSheetAction: (BottomSheetActions) -> Unit) {
    // Collected so the click handler can check whether the app-level bottom sheet is open.
    val bottomSheetConfig = BottomSheetConfigurable.bottomSheetState.collectAsState()
    if (runwayImage.videoURL.isNullOrEmpty()) {
        Icon(
            painterResource(id = if (runwayImage.isBookmarked) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmarked),
            stringResource(R.string.save_button),
            modifier = Modifier
                .clickable {
                    // Close the app bottom sheet if it is already showing
                    if (bottomSheetConfig.value.bottomSheetActionType == BottomSheetAction.SHOW) {
                        BottomSheetConfigurable.closeBottomSheet()
                    }
                    // The state read here is the value from the last recomposition, so closing the
                    // sheet just above does not change it within this click. An unbookmarked
                    // image starts the save flow; a bookmarked one deletes the bookmark.
                    if (!runwayImage.isBookmarked) {
                        // With boards already loaded the user saves to an existing board; with
                        // none, the action starts board creation.
                        boardBottomSheetAction.invoke(if (BoardsState.isBoardDataAvailable()) BottomSheetActions.SAVE_IMAGES_TO_ANOTHER_BOARD else BottomSheetActions.CREATE_BOARD)
                    } else {
                        // Removing a bookmark goes straight to the view model and does not use the
                        // board sheet.
                        lightBoxViewModel.onEvent(
                            LightBoxScreenEvents.DeleteBookMarked(
                                runwayImage
                            )
                        )
                    }

                },
            tint = if (runwayImage.isBookmarked) {
                VogueTheme.color.standardWhite
            } else {
                VogueTheme.color.standardLightGrey
            }
        )
    }

}
