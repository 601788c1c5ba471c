/*
 * Shows the latest fashion shows in a two-column grid that supports pull-to-refresh and loads more
 * pages as the user scrolls. The view model's refreshing flag drives three things: the
 * pull-refresh state, the grid's top padding and the indicator. Pulling down sends PullToRefresh,
 * and reaching the end of the grid sends FetchLatestShows unless a page is already loading.
 * Tapping a tile first logs an analytics event and then navigates with the show's slug.
 */
package com.zenlevia.latestshows.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zenlevia.common.utils.Resource
import com.zenlevia.composecomponent.PullRefreshIndicatorComposable
import com.zenlevia.composecomponent.compositecomposable.CustomVerticalGrid
import com.zenlevia.composecomponent.compositecomposable.SeasonItemComposable
import com.zenlevia.composecomponent.extension.isScrolledToEnd
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.latestshows.LatestShowsScreenEvents
import com.zenlevia.latestshows.LatestShowsViewModel
import com.zenlevia.themelibrary.VogueTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LatestShowsView(
    fashionShowsResponse: Resource<ArrayList<FashionShow>>,
    latestShowsViewModel: LatestShowsViewModel,
    collectionDetailNavigator: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // isRefreshing is collected as Compose state, so the pull state, the padding and the indicator
    // all recompose whenever the view model changes it.
    val isLoading by latestShowsViewModel.isRefreshing.collectAsState()
    val state = rememberPullRefreshState(isLoading,
        { latestShowsViewModel.onEvent(LatestShowsScreenEvents.PullToRefresh) })
    Box(Modifier.pullRefresh(state), contentAlignment = Alignment.TopStart) {
        // While refreshing, the grid is pushed down by eighty dp to make room for the indicator
        // drawn at top center; otherwise the gap is eight dp.
        val paddingTop =
            if (isLoading) VogueTheme.dimensions.eightyDp else VogueTheme.dimensions.eightDp
        val lazyGridState = rememberLazyGridState()
        // Load the next page once the grid is scrolled to its end
        if (lazyGridState.isScrolledToEnd()) {
            // The effect starts when this branch enters composition and is cancelled when the grid
            // is no longer at its end, so each arrival at the end triggers one fetch rather than
            // one per recomposition.
            LaunchedEffect(Unit) {
                // isPaginating is read only once, when the effect starts, so a page already being
                // loaded is not requested again.
                if (!fashionShowsResponse.isPaginating) {
                    latestShowsViewModel.onEvent(LatestShowsScreenEvents.FetchLatestShows)
                }
            }
        }
        // If the response has no data yet, an empty list is used, so the grid renders with no
        // items instead of receiving null.
        CustomVerticalGrid(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = paddingTop)
                .background(VogueTheme.color.neutral0),
            gridColumns = 2,
            verticalArrangementSpace = VogueTheme.dimensions.fourDp,
            horizontalArrangementSpace = VogueTheme.dimensions.fourDp,
            contentPadding = VogueTheme.dimensions.fourDp,
            scrollState = lazyGridState,
            isPaginating = fashionShowsResponse.isPaginating,
            contentList = fashionShowsResponse.data ?: arrayListOf(),
            adSlotPosition = 17,
            itemHandler = {
            LatestShowItemView(it, latestShowsViewModel, collectionDetailNavigator)
        })
        if (isLoading) {
            PullRefreshIndicatorComposable(Modifier.align(Alignment.TopCenter))
        }
    }
}


@Composable
private fun LatestShowItemView(
    fashionShow: FashionShow,
    model: LatestShowsViewModel,
    onClick: (showSlug: String) -> Unit
) {
    // An aspect ratio of 0.66 makes each tile taller than it is wide; for example, a tile 150
    // units wide is about 227 units tall.
    SeasonItemComposable(
        modifier = Modifier.aspectRatio(0.66f),
        toutImage = fashionShow.toutImage,
        isFeatured = fashionShow.isFeatured,
        brandName = fashionShow.brandName,
        seasonName = fashionShow.seasonName,
        onClick = {
            model.onEvent(LatestShowsScreenEvents.LogCollectionViewAnalytics(fashionShow))
            onClick(fashionShow.slug.toString())
        }
    )
}
