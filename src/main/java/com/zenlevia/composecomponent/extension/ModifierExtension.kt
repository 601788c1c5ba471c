/*
 * Provides layout modifiers: one sets an aspect ratio from an orientation flag, the other places a
 * tab indicator under a tab row driven by an Accompanist pager. The indicator reads the pager's
 * current page, target page and page offset inside composed, interpolates between the current and
 * target tab's left edge and width, and insets both sides by the padding.
 */
package com.zenlevia.composecomponent.extension

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.zenlevia.themelibrary.VogueTheme
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * True gives 1.45; false or null gives 0.67.
 */
fun Modifier.isLandscapeOrientation(isLandscape: Boolean?): Modifier =
    aspectRatio(if (isLandscape == true) 1.45f else 0.67f)

/**
 * Смещение индикатора вкладок для Accompanist Pager с учётом горизонтального отступа.
 * */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun Modifier.customPagerTabIndicatorOffset(
    pagerState: PagerState,
    tabPositions: List<TabPosition>,
    horizontalPadding: Dp = VogueTheme.dimensions.sixteenDp,
): Modifier {
    return composed {
        // With no pages the lambda's receiver is returned, adding no offset or width.
        if (pagerState.pageCount == 0) {
            return@composed this
        }
        val lastIndex = tabPositions.lastIndex
        // Clamping keeps a current page beyond the last tab from indexing out of range.
        val currentEndTab = tabPositions[min(lastIndex, pagerState.currentPage)]

        // A target page with no matching tab yields null and falls to the static branch.
        val nextTab = tabPositions.getOrNull(pagerState.targetPage)
        val nextIndex = pagerState.targetPage
        if (nextTab != null) {
            val currentTab = tabPositions[min(lastIndex, pagerState.currentPage)]

            // The offset is spread over the page distance, at least 1: current 0, target 2, offset
            // 0.5 gives 0.25.
            val fraction = kotlin.math.abs(
                pagerState.currentPageOffset / max(
                    abs(nextIndex - pagerState.currentPage), 1
                )
            )
            // Lefts 0dp and 100dp at fraction 0.25 with 16dp padding give 41dp.
            val indicatorOffset =
                lerp(currentTab.left, nextTab.left, fraction) + horizontalPadding
            // A 100dp width loses 16dp per side, leaving 68dp.
            val indicatorWidth =
                lerp(currentTab.width, nextTab.width, fraction).absoluteValue - horizontalPadding * 2

            fillMaxWidth()
                .wrapContentSize(Alignment.BottomStart)
                .offset(x = indicatorOffset)
                .width(indicatorWidth)

        } else {
            val indicatorOffset = currentEndTab.left + horizontalPadding
            val indicatorWidth = currentEndTab.width - horizontalPadding * 2

            fillMaxWidth()
                .wrapContentSize(Alignment.BottomStart).offset(x = indicatorOffset)
                .width(indicatorWidth)
        }
    }
}

private inline val Dp.absoluteValue: Dp
    get() = abs(value).dp
