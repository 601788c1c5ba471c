/*
 * Shows a generic list in a horizontally scrolling lazy row, drawing each element with a
 * composable the caller supplies. It can add a loading indicator at the end for pagination. The
 * indicator appears only when the caller reports paging and the connectivity check returns
 * Available.
 */
package com.zenlevia.composecomponent.compositecomposable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import com.zenlevia.common.networkresponse.ConnectionState
import com.zenlevia.common.networkresponse.getCurrentConnectivityState
import com.zenlevia.composecomponent.LoadingIndicator
import com.zenlevia.themelibrary.VogueTheme

/**
 * Padding is applied to the left and right sides only. The caller owns scrollState, so it keeps
 * the scroll position.
 */
@Composable
fun <T> CustomLazyRow(
    modifier: Modifier,
    contentPadding: Dp,
    horizontalArrangementSpace: Dp = VogueTheme.dimensions.eightDp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    scrollState: LazyListState,
    isPaginating: Boolean,
    contentList: List<T>,
    itemHandler: @Composable (T) -> Unit,
    isThemedBased: Boolean = false
) {

    // The context is read here because the LazyRow content lambda is not a composable scope where
    // composition locals can be read.
    val context = LocalContext.current
    LazyRow(
        modifier,
        scrollState,
        PaddingValues(horizontal = contentPadding),
        horizontalArrangement = Arrangement.spacedBy(horizontalArrangementSpace),
        verticalAlignment = verticalAlignment,
        content = {
            items(contentList.size) {
                // No keys are given, so items are identified by their index.
                itemHandler(contentList[it])
            }
            // Trailing loading indicator while more pages are fetched and the network is available
            if (isPaginating && context.getCurrentConnectivityState() == ConnectionState.Available) {
                item { LoadingIndicator(isDarkLoadingIndicator = isThemedBased) }
            }
        },
    )
}
