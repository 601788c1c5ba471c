/*
 * Pairs a tab strip with a horizontal pager that share one PagerState, so tapping a tab scrolls
 * the pager and swiping the pager moves the selected tab. ViewPagerComposable creates that state
 * and watches its current page. On each page change it passes the page's label to the caller and
 * may log a screen-view analytics event. It then draws either a scrollable or a fixed tab row
 * above the pages. Each element's toString() serves as the tab text, the reported label and the
 * analytics lookup key, and each page's content comes from the caller's lambda.
 */
package com.zenlevia.composecomponent.compositecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.zenlevia.common.utils.getCollectionViewAnalyticEventID
import com.zenlevia.composecomponent.Link1Composable
import com.zenlevia.composecomponent.extension.customPagerTabIndicatorOffset
import com.zenlevia.composecomponent.utils.local
import com.zenlevia.themelibrary.VogueTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun <T> ViewPagerComposable(
    tabList: List<T>,
    tabLayoutLeftMargin: Dp = VogueTheme.dimensions.zeroDp,
    isScrollableTab: Boolean = true,
    viewPagerUIHandler: @Composable (T) -> Unit,
    initialPage: Int = 0,
    updateCurrentTab: (String) -> Unit = {},
) {
    // The scope is handed down so a tab's onClick, which is not a coroutine, can launch the
    // suspending page animation.
    val coroutineScope = rememberCoroutineScope()
    // initialPage is read only when the state is first remembered, so later changes to this
    // argument do not move the pager.
    val pagerState = rememberPagerState(initialPage = initialPage)
    val commonService = local.current

    // Keyed on pagerState, so the collector starts once and restarts only if a different state
    // object is supplied.
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the page at start and then only when the value changes, so the
        // initial page is reported too. Swiping 0 to 1 to 1 gives two emissions, 0 and 1.
        snapshotFlow {
            pagerState.currentPage
        }.collect { index ->
            updateCurrentTab(tabList[index].toString())
            // Only tabs mapped to an analytics event report a screen view
            val pageViewName = getCollectionViewAnalyticEventID(tabList[index].toString())
            // A null or empty ID means the tab has no mapped event. The call below recomputes the
            // same ID from the same label.
            if (!pageViewName.isNullOrEmpty()) {
                commonService.logAnalyticEvent(
                    "screen_viewed", getCollectionViewAnalyticEventID(tabList[index].toString())
                )
            }
        }
    }

    // The scrollable row suits many or long labels. The fixed row divides its width equally among
    // the tabs.
    if (isScrollableTab) {
        ScrollableTabLayout(
            tabList = tabList,
            pagerState = pagerState,
            leftPadding = tabLayoutLeftMargin,
            scope = coroutineScope,
        )
    } else {
        TabLayout(
            tabList = tabList,
            pagerState = pagerState,
            scope = coroutineScope,
        )
    }
    TabContent(
        tabList = tabList,
        pagerState = pagerState,
        viewPagerUIHandler = viewPagerUIHandler,
    )
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun <T> ScrollableTabLayout(
    tabList: List<T>,
    pagerState: PagerState,
    leftPadding: Dp = VogueTheme.dimensions.zeroDp,
    scope: CoroutineScope,
) {
    // edgePadding insets the first tab from the start edge. The empty divider removes the default
    // line under the row.
    ScrollableTabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(VogueTheme.color.neutral0),
        backgroundColor = VogueTheme.color.neutral0,
        edgePadding = leftPadding,
        indicator = { tabPositions: List<TabPosition> ->
            TabRowDefaults.Indicator(
                modifier = Modifier.customPagerTabIndicatorOffset(pagerState, tabPositions),
                height = if (tabList.size == 1) VogueTheme.dimensions.zeroDp else VogueTheme.dimensions.twoDp,
                color = VogueTheme.color.neutral500,
            )
        },
        divider = {},
        tabs = {
            TabLayoutItems(
                tabList = tabList,
                pagerState = pagerState,
                scope = scope,
            )
        }
    )
}

@ExperimentalPagerApi
@Composable
fun <T> TabLayout(
    tabList: List<T>,
    pagerState: PagerState,
    scope: CoroutineScope,
) {
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    TabRow(
        selectedTabIndex = pagerState.currentPage,
        backgroundColor = VogueTheme.color.neutral0,
        contentColor = VogueTheme.color.neutral500,
        indicator = { tabPositions: List<TabPosition> ->
            TabRowDefaults.Indicator(
                modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                height = VogueTheme.dimensions.threeDp,
                color = VogueTheme.color.neutral500,
            )
        },
        tabs = {
            softwareKeyboardController?.hide()
            TabLayoutItems(
                tabList = tabList,
                pagerState = pagerState,
                scope = scope,
            )
        },
    )
}

@ExperimentalPagerApi
@Composable
fun <T> TabLayoutItems(
    tabList: List<T>,
    pagerState: PagerState,
    scope: CoroutineScope,
) {
    // The selection flag and the label colour both compare the pager's current page with this
    // tab's index.
    tabList.forEachIndexed { index, tab ->
        val iSelectedTabIndex = pagerState.currentPage == index
        // Black in dark theme and white in light. The label's own colour is passed directly to
        // Link1Composable based on selection.
        val contentColor = if (isSystemInDarkTheme()) {
            VogueTheme.color.standardBlack
        } else {
            VogueTheme.color.standardWhite
        }

        val tabText = tab.toString()
        Tab(
            selected = iSelectedTabIndex,
            onClick = {
                scope.launch {
                    // Scrolling the shared state also updates currentPage, which re-selects the
                    // tab and fires the collector in ViewPagerComposable.
                    pagerState.animateScrollToPage(index)
                }
            },
            text = {
                Link1Composable(
                    tabText,
                    if (pagerState.currentPage == index) VogueTheme.color.neutral500 else VogueTheme.color.neutral300,
                )
            },
            selectedContentColor = contentColor,
        )
    }
}

@ExperimentalPagerApi
@Composable
fun <T> TabContent(
    tabList: List<T>,
    pagerState: PagerState,
    viewPagerUIHandler: @Composable (T) -> Unit,
) {
    // The page count equals the list size, so each index stays within 0 until size. An empty list
    // yields no pages.
    HorizontalPager(
        count = tabList.size,
        state = pagerState,
    ) { index ->
        viewPagerUIHandler(tabList[index])
    }
}
