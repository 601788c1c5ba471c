/*
 * Draws the lightbox top bar and picks its layout from `collectionGalleryInput?.isStreetStyle`: a
 * street-style stack when true, a brand/season detail toolbar when false, and nothing when the
 * input or flag is null. Both layouts share one share action, which calls `updateShareData()` and
 * then toggles `sheetState` inside a coroutine. The street-style title moves with the caller's
 * `streetStyleTitleBarOffsetHeightPx`, which sets both its offset and its height.
 */
package com.zenlevia.lightbox.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.composecomponent.AppTopBar
import com.zenlevia.composecomponent.Title3Composable
import com.zenlevia.composecomponent.VogueDetailScreenToolBar
import com.zenlevia.composecomponent.getDynamicPaddingForScrollEvent
import com.zenlevia.composecomponent.getScrollableOffset
import com.zenlevia.lightbox.LightBoxViewModel
import com.zenlevia.themelibrary.VogueTheme
import kotlinx.coroutines.launch

@Composable
internal fun LightBoxToolBar(
    lightBoxViewModel: LightBoxViewModel,
    backNavigation: () -> Unit,
    sheetState: ModalBottomSheetState,
    streetStyleTitleBarOffsetHeightPx: MutableState<Float>
) {
    // `show()` and `hide()` are suspend calls, so they need this scope, which is tied to the
    // composition and cancelled when the toolbar leaves it.
    val coroutineScope = rememberCoroutineScope()
    with(lightBoxViewModel) {
        // `?.also` skips everything when either value is null, so no toolbar is drawn in that
        // case.
        collectionGalleryInput?.isStreetStyle?.also {
            if (it) {
                // Box children are drawn in order, but the top bar's `zIndex(1f)` keeps it above
                // both title layers.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {

                    // AppTopBar
                    AppTopBar(
                        Modifier
                            .height(VogueTheme.dimensions.fiftySixDp)
                            .zIndex(1f),
                        true,
                        backNavigation,
                        true,
                        true,
                        {
                            // This runs synchronously before the launch, on opening and on closing
                            // the sheet alike.
                            updateShareData()
                            coroutineScope.launch {
                                // This toggles the sheet: if it is visible it hides, otherwise it
                                // shows.
                                if (sheetState.isVisible) {
                                    sheetState.hide()
                                } else {
                                    sheetState.show()
                                }
                            }
                        })

                    // The scrolling title exists only when `streetStyleTitle` is non-null.
                    lightBoxDataModel.streetStyleTitle?.also { strTitle ->
                        Box(
                            modifier = Modifier
                                .offset {
                                    // This is read inside the `offset` lambda, so it is evaluated
                                    // at placement. The height below reads the same state during
                                    // composition instead.
                                    getScrollableOffset(
                                        streetStyleTitleBarOffsetHeightPx, true
                                    )
                                }
                                .padding(top = VogueTheme.dimensions.fiftySixDp)
                                .height(
                                    getDynamicPaddingForScrollEvent(
                                        appBarOffsetHeightPx = streetStyleTitleBarOffsetHeightPx,
                                        appBarAndStatusBarHeightInDp = VogueTheme.dimensions.eightyFourDp
                                    )
                                ),
                            contentAlignment = Alignment.BottomCenter
                        ) {
                            // `align(Center)` overrides the box's `BottomCenter` for this child.
                            Title3Composable(
                                title = strTitle,
                                modifier = Modifier.align(alignment = Alignment.Center),
                                color = VogueTheme.color.standardWhite
                            )
                        }
                    }
                    // The same title is drawn again, unscrolled, at the Box's top-start on black.
                    // It sits over the scrolling copy and under the top bar.
                    lightBoxDataModel.streetStyleTitle?.also { strTitle ->
                        Title3Composable(
                            title = strTitle,
                            modifier = Modifier.background(VogueTheme.color.standardBlack),
                            color = VogueTheme.color.standardWhite
                        )
                    }
                }
            } else {
                // This fixed 56dp bar does not react to the scroll offset. `getStringValue()` is
                // applied to possibly-null brand and season names.
                VogueDetailScreenToolBar(modifier = Modifier
                    .height(VogueTheme.dimensions.fiftySixDp)
                    .background(VogueTheme.color.standardBlack),
                    title = collectionGalleryInput?.brandName.getStringValue(),
                    subTitle = collectionGalleryInput?.seasonName.getStringValue(),
                    backButtonListener = backNavigation,
                    shareButtonListener = {
                        lightBoxViewModel.updateShareData()
                        coroutineScope.launch {
                            // This is the same show/hide toggle as the street-style bar.
                            if (sheetState.isVisible) {
                                sheetState.hide()
                            } else {
                                sheetState.show()
                            }
                        }
                    },
                    titleColor = VogueTheme.color.standardWhite
                )
            }
        }
    }
}
