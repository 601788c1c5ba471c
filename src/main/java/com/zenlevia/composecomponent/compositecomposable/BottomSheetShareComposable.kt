/*
 * Draws the body of a modal share sheet: a heading, a horizontal row of share options, a second
 * heading, and a vertical list of labelled details. The option list comes from getShareOptionList
 * using shareData and the two flags, and both headings come from the pair returned by
 * getShareHeadersByGalleryType. Tapping an option toggles sheetState and then runs that option's
 * onClick, sending any exception it throws to didShareFail. isThemeBased picks between two text
 * colours for the headings and the detail values.
 */
package com.zenlevia.composecomponent.compositecomposable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zenlevia.common.bottomSheet.CollectionDetailShare
import com.zenlevia.common.bottomSheet.ShareDetailItem
import com.zenlevia.common.utils.ShareGalleryType
import com.zenlevia.common.utils.getShareHeadersByGalleryType
import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.composecomponent.Label2Composable
import com.zenlevia.composecomponent.Label3Composable
import com.zenlevia.composecomponent.Link1Composable
import com.zenlevia.composecomponent.Title2Composable
import com.zenlevia.composecomponent.utils.getShareOptionList
import com.zenlevia.themelibrary.VogueTheme
import kotlinx.coroutines.launch

/**
 * The opt-in is required because ModalBottomSheetState is part of Material's experimental API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetShareComposable(
    shareDetailItemList: List<ShareDetailItem>,
    shareGalleryType: ShareGalleryType,
    shareData: CollectionDetailShare,
    sheetState: ModalBottomSheetState,
    isThemeBased: Boolean = true,
    didShareFail: (Exception) -> Unit = {},
    showInstagramStories: Boolean = false
) {
    // The row's scroll state is remembered, so its scroll position survives recomposition.
    val state = rememberLazyListState()
    // The options are rebuilt on every recomposition from the current shareData and flags;
    // showInstagramStories is passed straight through.
    val shareOptionList = getShareOptionList(shareData, isThemeBased, showInstagramStories)
    // The pair holds string resource ids: first heads the options row and second heads the detail
    // list.
    val shareTitles = getShareHeadersByGalleryType(shareGalleryType)

    // This scope is tied to the composition and lets the click handler call the suspending hide
    // and show functions.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = VogueTheme.dimensions.sixteenDp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(VogueTheme.dimensions.thirtyTwoDp))
        Link1Composable(
            stringResource(shareTitles.first),
            if (isThemeBased) {
                VogueTheme.color.neutral500
            } else {
                VogueTheme.color.standardWhite
            }
        )
        Spacer(modifier = Modifier.height(height = VogueTheme.dimensions.twentyFourDp))
        LazyRow(
            state = state,
            horizontalArrangement = Arrangement.spacedBy(space = VogueTheme.dimensions.sixteenDp)
        ) {
            items(shareOptionList) { item ->
                Column(
                    modifier = Modifier.clickable{
                        // The coroutine is launched and not awaited, so item.onClick starts while
                        // the sheet is still animating. A visible sheet is hidden and a hidden one
                        // is shown.
                        scope.launch {
                            if (sheetState.isVisible) sheetState.hide()
                            else sheetState.show()
                        }

                        // Only exceptions thrown synchronously by onClick reach didShareFail. Its
                        // default is empty, so without a handler these failures are swallowed.
                        try {
                            item.onClick()
                        } catch (e: Exception) {
                            didShareFail(e)
                        }
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(item.icon),
                        contentDescription = ""
                    )

                    Spacer(modifier = Modifier.height(height = VogueTheme.dimensions.twelveDp))

                    Label3Composable(title = item.label)
                }
            }
        }

        Spacer(modifier = Modifier.height(height = VogueTheme.dimensions.fourtyEightDp))

        Label1Composable(
            stringResource(shareTitles.second),
            if (isThemeBased) {
                VogueTheme.color.neutral500
            } else {
                VogueTheme.color.standardWhite
            }
        )

        Spacer(modifier = Modifier.height(height = VogueTheme.dimensions.fourtyDp))

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // Each entry always shows its header resource. The detail value appears only when it
            // is non-null.
            items(shareDetailItemList) {
                Label2Composable(
                    title = stringResource(it.header),
                    color = VogueTheme.color.neutral300
                )

                Spacer(modifier = Modifier.height(height = VogueTheme.dimensions.twelveDp))

                // With a null detail, an entry is just the header followed by 12dp and 32dp of
                // spacing.
                it.detail?.let { detail ->
                    Title2Composable(
                        title = detail,
                        color = if (isThemeBased) {
                            VogueTheme.color.neutral500
                        } else {
                            VogueTheme.color.standardWhite
                        }
                    )
                }

                // This trailing gap separates each entry from the next, including after the last
                // one.
                Spacer(modifier = Modifier.height(height = VogueTheme.dimensions.thirtyTwoDp))
            }
        }
    }
}
