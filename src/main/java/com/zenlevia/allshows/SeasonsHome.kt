/*
 * Shows a two-column grid of fashion shows for one slug, driven by the fashionShowListState of
 * SeasonsViewModel. The screen collects that state, requests the first page only while the state
 * is still Initialized, and passes the state to ProcessAPI with a success branch and an error
 * branch. Scrolling to the grid's end requests another page, and each ON_RESUME logs a seasons
 * view outside gallery mode. Tapping an item logs analytics and then hands that show's slug to the
 * caller's navigator, with every request going through onEvent.
 */
package com.zenlevia.allshows

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.ErrorWithReloadComposable
import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.composecomponent.ProcessAPI
import com.zenlevia.composecomponent.compositecomposable.AllSeasonsItemComposable
import com.zenlevia.composecomponent.compositecomposable.CustomVerticalGrid
import com.zenlevia.composecomponent.extension.isScrolledToEnd
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun SeasonsHome(
    slug: String,
    isCollectionGalleryView: Boolean = false,
    seasonsViewModel: SeasonsViewModel = hiltViewModel(),
    navigator: (String) -> Unit
) {
    val fashionShows = seasonsViewModel.fashionShowListState.collectAsState().value
    // Keyed on Unit, so this runs once each time the screen enters composition, and the
    // Initialized check stops a refetch when the state already holds data or an error.
    LaunchedEffect(key1 = Unit) {
        if (fashionShows is Resource.Initialized) {
            seasonsViewModel.onEvent(SeasonsScreenEvents.FetchAllShows(slug = slug))
        }
    }
    ProcessAPI(
        fashionShows,
        handleSuccess = {
            handleOnLifecycleEvent { event ->
                if (event == Lifecycle.Event.ON_RESUME && !isCollectionGalleryView) {
                    // This fires on every ON_RESUME, so coming back to the screen logs the view
                    // again, and gallery mode never logs it.
                    seasonsViewModel.onEvent(SeasonsScreenEvents.LogSeasonsView(slug = slug))
                }
            }
            val scrollState = rememberLazyGridState()
            if (scrollState.isScrolledToEnd()) {
                // Keyed on Unit, this runs only when the end-of-list branch enters composition, so
                // isScrolledToEnd must turn false and then true again before the next page is
                // requested.
                LaunchedEffect(key1 = Unit) {
                    // This skips the request while a page is already loading, which prevents a
                    // duplicate fetch for the same page.
                    if (fashionShows.isPaginating.not()) {
                        seasonsViewModel.onEvent(
                            SeasonsScreenEvents.FetchAllShows(slug = slug)
                        )
                    }
                }
            }
            Column {
                if (!isCollectionGalleryView) {
                    // The header is drawn only when getShowName returns a non-null name for the
                    // loaded list.
                    val showName = seasonsViewModel.getShowName(fashionShows.data)
                    showName?.let {
                        Box(Modifier.padding(
                            top = VogueTheme.dimensions.twelveDp,
                            start = VogueTheme.dimensions.sixteenDp,
                            end = VogueTheme.dimensions.sixteenDp,
                            bottom = VogueTheme.dimensions.twentyFourDp
                        ).align(Alignment.CenterHorizontally)) {
                            Label1Composable(
                                title = showName,
                                color = VogueTheme.color.neutral500,

                                )
                        }
                    }
                }
                // A null data list falls back to an empty list, so the grid still renders with no
                // items.
                CustomVerticalGrid(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(VogueTheme.color.neutral0)
                        .padding(top = VogueTheme.dimensions.eightDp),
                    gridColumns = 2,
                    horizontalArrangementSpace = VogueTheme.dimensions.fourDp,
                    verticalArrangementSpace = VogueTheme.dimensions.fourDp,
                    contentPadding = VogueTheme.dimensions.fourDp,
                    scrollState = scrollState,
                    isPaginating = fashionShows.isPaginating,
                    contentList = fashionShows.data ?: arrayListOf(),
                    itemHandler = { show -> SeasonItemView(show, seasonsViewModel, navigator) }
                )
            }
        },
        handleError = {
            ErrorWithReloadComposable() {
                // Reload sends the same FetchAllShows event used for the first load.
                seasonsViewModel.onEvent(
                    SeasonsScreenEvents.FetchAllShows(slug = slug)
                )
            }
        },
        isSystemInDarkTheme()
    )
}

@Composable
private fun SeasonItemView(
    show: FashionShow,
    model: SeasonsViewModel,
    navigator: (String) -> Unit
) {
    // An aspect ratio of 0.66 makes each cell about 1.5 times as tall as it is wide, so a
    // 180dp-wide cell is about 273dp tall.
    AllSeasonsItemComposable(
        modifier = Modifier.aspectRatio(0.66f),
        toutImage = show.toutImage,
        isFeatured = show.isFeatured,
        brandName = show.brandName,
        seasonName = show.seasonName
    ) {
        // Analytics is logged before navigating, so the event is recorded even if the navigator
        // leaves this screen at once.
        model.onEvent(SeasonsScreenEvents.LogCollectionViewAnalytics(show))
        navigator(show.slug.toString())
    }
}
