/*
 * Builds the collection detail screen: an outer box feeds nested scroll events into one shared
 * toolbar offset, a tabbed pager is padded below the toolbar, and the toolbar is drawn over the
 * content. Content padding and toolbar position are both derived from that same offset. Each tab's
 * content comes from ViewPagerUIHandler, which picks a livestream, a review, a brand's seasons
 * list or one of the detail's image galleries from the tab's string. Analytics logged by
 * descendant views reach the view model through a composition local, and the selected tab is
 * stored both in local state for sharing and in the view model.
 */
package com.zenlevia.collectiondetail.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

import com.zenlevia.allshows.SeasonsHome
import com.zenlevia.collectiondetail.CollectionDetailScreenEvents
import com.zenlevia.collectiondetail.CollectionDetailViewModel
import com.zenlevia.collectiondetail.util.getDynamicPadding
import com.zenlevia.collectiondetail.util.shareClickHandler
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.common.utils.GalleryType
import com.zenlevia.composecomponent.dpToPx
import com.zenlevia.composecomponent.getDynamicPaddingForScrollEvent
import com.zenlevia.composecomponent.getScrollableOffset
import com.zenlevia.composecomponent.rememberNestedScrollConnection
import com.zenlevia.composecomponent.VogueDetailScreenToolBar
import com.zenlevia.composecomponent.compositecomposable.ViewPagerComposable
import com.zenlevia.composecomponent.utils.AnalyticsComposeViewCaptureService
import com.zenlevia.composecomponent.utils.local
import com.zenlevia.domain.models.CollectionDetail
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun CollectionDetailsItem(
    modifier: Modifier = Modifier,
    detail: CollectionDetail?,
    collectionDetailViewModel: CollectionDetailViewModel,
    collectionDetailNavigator: (String) -> Unit,
    backNavigation: () -> Unit,
    lightBoxNavigator: (List<String>) -> Unit,
    paginating: Boolean
) {
    // toList builds a separate list from the view model's tabs; it supplies the pager's tabs and,
    // through its size, the tab row's left margin.
    val galleryTypeList = collectionDetailViewModel.collectionDetailTabList.toList()
    val pagerTabHeight = VogueTheme.dimensions.fiftySixDp
    // Toolbar offset in pixels, starting at 0. The scroll connection, the content padding and the
    // toolbar offset all use this one state object, so it must stay shared among them.
    val toolbarOffsetHeightPx = remember {
        mutableStateOf(0f)
    }
    // The tab height is converted to pixels so the connection works in the same unit as the offset
    // state.
    val nestedScrollConnection =
        rememberNestedScrollConnection(barHeight = dpToPx(pagerTabHeight),
            barOffsetHeightPx = toolbarOffsetHeightPx)
    // Starts as "collection" and then holds the raw tab string, including "review" or "All
    // Seasons", unlike the mapped name stored in the view model; the share handler reads it.
    val galleryName = remember {mutableStateOf("collection")}
    Box(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection)
    ){
        // Top padding is computed from the same offset and the tab height, so the content's top
        // edge moves with the toolbar.
        Box(
            modifier = Modifier.padding(
                top =  getDynamicPaddingForScrollEvent(
                    appBarOffsetHeightPx = toolbarOffsetHeightPx,
                    appBarAndStatusBarHeightInDp = pagerTabHeight
                )
            )){
            // Uses the caller's modifier, while the outer boxes start from a fresh Modifier.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .background(VogueTheme.color.neutral0)
            ) {
                // Each analytics event logged through this service becomes a
                // LogCollectionDetailScreenAnalytics event; the slug and selected gallery type are
                // read from the view model when the event fires, not when the screen is composed.
                CompositionLocalProvider(
                    local provides
                            AnalyticsComposeViewCaptureService(
                                logAnalyticEvent = { event, properties ->
                                    collectionDetailViewModel.onEvent(
                                        CollectionDetailScreenEvents.LogCollectionDetailScreenAnalytics(
                                            event,
                                            properties
                                        ),
                                        collectionDetailViewModel.slug, collectionDetailViewModel.selectedGalleryType
                                    )
                                }
                            )
                ){
                    // indexOf gives -1 when the received gallery name is absent from the tab list.
                    ViewPagerComposable(
                        tabList = galleryTypeList,
                        tabLayoutLeftMargin = getDynamicPadding(galleryTypeList.size),
                        viewPagerUIHandler = { tabData ->
                            ViewPagerUIHandler(
                                tabData =  tabData,
                                detail = detail,
                                lightBoxNavigator = lightBoxNavigator,
                                collectionDetailNavigator = collectionDetailNavigator,
                                paginating = paginating,
                                viewModel = collectionDetailViewModel)
                        },
                        initialPage = collectionDetailViewModel.collectionDetailTabList.indexOf(collectionDetailViewModel.receivedGalleryName),
                        updateCurrentTab = { galleryType ->
                            galleryName.value =  galleryType
                            // Review and all-seasons tabs have no gallery of their own, so the collection gallery is used
                            collectionDetailViewModel.currentGalleryName =
                                when (galleryType) {
                                    "review", "All Seasons" -> "collection"
                                    else ->  galleryType}
                        },
                    )
                }
            }

        }
        // Declared after the padded content in the same Box, so it is drawn above it; its height
        // is the same value the padding uses.
        VogueDetailScreenToolBar(
            modifier = modifier.height(pagerTabHeight).offset {
                // The offset is read from the shared state, so the toolbar moves in step with the
                // content padding.
                getScrollableOffset(barOffsetHeightPx = toolbarOffsetHeightPx,
                    isTopBar = true)
            },
            title = detail?.brandName.getStringValue(),
            subTitle = detail?.seasonName.getStringValue(),
            backButtonListener = backNavigation,
            shareButtonListener = {
                collectionDetailViewModel.onEvent(CollectionDetailScreenEvents.LogCtaAnalytics("Menu Option", "collection"))
                shareClickHandler(viewModel = collectionDetailViewModel, detail = detail, galleryName = galleryName)}
        )
    }
}

/**
 * Maps a tab string to its content by exact match on "livestream", "review" and "All Seasons";
 * every other string shows an image gallery. For example, "front row" shows detail.frontRow with
 * the query list [slug, getGalleryQueryString("front row")], and an unknown name falls back to
 * detail.collection.
 */
@Composable
fun ViewPagerUIHandler(
    tabData: String,
    detail: CollectionDetail?,
    lightBoxNavigator: (List<String>) -> Unit,
    collectionDetailNavigator: (String) -> Unit,
    paginating: Boolean,
    viewModel:CollectionDetailViewModel){
    when (tabData) {
        "livestream" -> {
            LiveStreamView(detail?.livestream.getStringValue())
        }
        "review" -> {
            ReviewView(detail?.review, detail?.cityName)
        }
        "All Seasons" -> {
            // Nothing is shown for this tab when the detail or its brand slug is null.
            detail?.brandSlug?.let {
                SeasonsHome(
                    slug = it, isCollectionGalleryView = true, navigator = collectionDetailNavigator)
            }
        }
        else -> {
            // When detail is null, every gallery choice is null and the slug entry comes from
            // getStringValue on null.
            CollectionView(
                when (tabData) {
                    "beauty" -> detail?.beauty
                    "atmosphere" -> detail?.atmosphere
                    "front row" -> detail?.frontRow
                    "details" -> detail?.detail
                    else -> detail?.collection
                },
                lightBoxNavigator,
                mutableListOf(detail?.slug.getStringValue(), GalleryType.getGalleryQueryString(tabData)), paginating, viewModel,tabData,detail?.cityName, detail?.publishedOn
            )
        }
    }
}
