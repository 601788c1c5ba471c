/*
 * Renders a fixed-column lazy grid of caller-supplied items, optionally interleaving full-width ad
 * rows and appending a pagination loading cell. CustomVerticalGrid either lists contentList
 * directly or walks an index range sized by getListItemsCount. In that range, each index is tested
 * with isAdSlotPosition and drawn either as AdViewComposable or as the content item found through
 * getRealPositionOfListItem. AdViewComposable shows a label and, outside previews, an AdView that
 * is created and loaded once, then destroyed when the view is released.
 */
package com.zenlevia.composecomponent.compositecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.zenlevia.common.extensions.isAdSlotPosition
import com.zenlevia.common.networkresponse.ConnectionState
import com.zenlevia.common.networkresponse.getCurrentConnectivityState
import com.zenlevia.common.utils.getListItemsCount
import com.zenlevia.common.utils.getRealPositionOfListItem
import com.zenlevia.composecomponent.LoadingIndicator
import com.zenlevia.composecomponent.R
import com.zenlevia.composecomponent.SubtitleComposable
import com.zenlevia.themelibrary.VogueTheme

/**
 * contentPadding is applied only horizontally, so the grid's top and bottom edges get no padding.
 * gridColumns feeds GridCells.Fixed and must be positive.
 */
@Composable
fun <T> CustomVerticalGrid(
    modifier: Modifier,
    gridColumns: Int = 2,
    contentPadding: Dp,
    horizontalArrangementSpace: Dp,
    verticalArrangementSpace: Dp,
    scrollState: LazyGridState,
    isPaginating: Boolean,
    contentList: List<T>,
    adSlotPosition: Int? = null,
    itemHandler: @Composable (obj: T) -> Unit,
    adViewBackGroundColor: Color = VogueTheme.color.neutral0,
    adViewTextColor: Color = VogueTheme.color.neutral200,
    isDarkLoadingIndicator: Boolean = isSystemInDarkTheme(),
) {
    // Read here because the LazyVerticalGrid content lambda is a non-composable scope, where
    // CompositionLocals cannot be read.
    val mContext = LocalContext.current

    LazyVerticalGrid(
        columns = GridCells.Fixed(gridColumns),
        modifier = modifier,
        state = scrollState,
        contentPadding = PaddingValues(horizontal = contentPadding),
        verticalArrangement = Arrangement.spacedBy(verticalArrangementSpace),
        horizontalArrangement = Arrangement.spacedBy(horizontalArrangementSpace)
    ) {
        // If we dont want to show ads
        if (adSlotPosition == null) {
            // Without ad slots, each grid cell maps one-to-one to a content item and takes the
            // default single-column span.
            items(contentList) { item ->
                itemHandler(item)
            }
        }

        //If we want to show ads in the list
        else {
            // This is a count rather than a list, so the items(Int) overload below hands out plain
            // grid indices.
            val finalData = getListItemsCount(contentList.size, adSlotPosition)

            // Ad slots span every column via maxLineSpan, so an ad always fills its own row; with
            // gridColumns = 2 an ad gets span 2 and content cells get span 1.
            items(finalData, span = { index ->
                if (index.isAdSlotPosition(adSlotPosition)) GridItemSpan(maxLineSpan) else GridItemSpan(
                    1
                )
            }) { index ->
                if (index.isAdSlotPosition(adSlotPosition)) {
                    AdViewComposable(adViewBackGroundColor, adViewTextColor)
                } else {
                    // Grid indices include ad rows, so each one is mapped back to a contentList
                    // index before lookup; the mapping must stay within contentList's bounds.
                    itemHandler(
                        contentList[getRealPositionOfListItem(
                            index,
                            adSlotPosition
                        )]
                    )
                }
            }
        }

        // The loading cell needs both conditions, so pagination while connectivity is not reported
        // as Available shows nothing.
        val showPaginationProgressItem =
            isPaginating && mContext.getCurrentConnectivityState() == ConnectionState.Available

        if (showPaginationProgressItem) {
            // maxCurrentLineSpan fills what is left of the last row; with 2 columns and one item
            // in that row, the indicator takes the remaining 1 span.
            item(span = {
                // LoadingIndicator takes up the remaining space of the current row
                GridItemSpan(maxCurrentLineSpan)
            })
            {
                LoadingIndicator(isDarkLoadingIndicator = isDarkLoadingIndicator)
            }
        }
    }
}

@Composable
fun AdViewComposable(
    backGroundColor: Color = VogueTheme.color.neutral0,
    textColor: Color = VogueTheme.color.neutral200,
) {
    // Resolved during composition because the AndroidView factory lambda below is not composable
    // and cannot call stringResource.
    val adUnitId: String = stringResource(id = R.string.ad_unit_id)
    Column(
        modifier = Modifier
            .background(backGroundColor)
            .padding(bottom = VogueTheme.dimensions.fourtyDp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Inside previews no AdView is created; only the label is drawn, using neutral300 instead
        // of textColor and spanning the full width.
        if (LocalInspectionMode.current) {
            SubtitleComposable(
                subtitle = stringResource(id = R.string.advertisement),
                color = VogueTheme.color.neutral300,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backGroundColor)
                    .padding(
                        top = VogueTheme.dimensions.sixteenDp,
                        bottom = VogueTheme.dimensions.twelveDp
                    )
            )
        } else {
            SubtitleComposable(
                subtitle = stringResource(id = R.string.advertisement),
                color = textColor,
                modifier = Modifier.padding(
                    top = VogueTheme.dimensions.sixteenDp,
                    bottom = VogueTheme.dimensions.twelveDp
                )
            )
            // The factory runs only when the view is first created, and there is no update block,
            // so a later change to adUnitId does not reach an existing AdView.
            AndroidView(
                factory = { context ->
                    AdView(context).apply {
                        // MEDIUM_RECTANGLE is a 300×250 dp ad, which is why the view's height is
                        // set to twoFiftyDp below.
                        setAdSize(AdSize.MEDIUM_RECTANGLE)
                        setAdUnitId(adUnitId)
                        // The ad loads once, at creation; onRelease destroys the AdView when this
                        // node leaves the composition.
                        loadAd(AdRequest.Builder().build())
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(VogueTheme.dimensions.twoFiftyDp),
                onRelease = { adView -> adView.destroy() }
            )
        }
    }
}
