/*
 * Renders the seasons held in the view model's seasons state as a list grouped by year. ProcessAPI
 * picks the loading, success or error branch from that state. SeasonsScreen logs screen analytics
 * on each resume and requests a fetch through ObserveNetworkConnectivity while nothing is loaded.
 * SeasonScreenSuccess shows a pinned year header above each year's seasons, and tapping a season
 * navigates by its slug and logs the tap. SeasonScreenFailure offers a reload that sends
 * FetchSeasons(true).
 */
package com.zenlevia.search.seasons

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.ErrorWithReloadComposable
import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.composecomponent.Link2Composable
import com.zenlevia.composecomponent.ProcessAPI
import com.zenlevia.composecomponent.utils.ObserveNetworkConnectivity
import com.zenlevia.domain.models.Season
import com.zenlevia.domain.models.Seasons
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun SeasonsScreen(
    model: SeasonsViewModel = hiltViewModel(),
    allShowsNavigator: (id: String) -> Unit
) {
    // ON_RESUME fires on the first display and again on every return to the screen, so the screen
    // analytics event is sent each time. All other lifecycle events are ignored.
    handleOnLifecycleEvent { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                model.onEvent(SeasonScreenEvents.LogSeasonsScreenAnalytics)
            }

            else -> Unit
        }
    }

    val data by model.seasons.collectAsState()

    // The flag is true only while the state is Initialized and holds a null or empty seasons list.
    // Once a non-empty list arrives, it turns false.
    ObserveNetworkConnectivity(data.data?.seasonsList.isNullOrEmpty() && data is Resource.Initialized) {
        // Uses the default FetchSeasons argument, unlike the reload path, which passes true.
        model.onEvent(SeasonScreenEvents.FetchSeasons())
    }

    // The success branch passes data.data straight through. If that is null, groupedByYear is null
    // and the list shows no rows.
    ProcessAPI<Seasons>(
        data,
        handleSuccess = { SeasonScreenSuccess(data.data, model, allShowsNavigator) },
        handleError = { SeasonScreenFailure(model) },
        isDarkLoadingIndicator = isSystemInDarkTheme()
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SeasonScreenSuccess(
    seasons: Seasons?,
    viewModel: SeasonsViewModel,
    allSeasonsNavigator: (id: String) -> Unit
) {
    // Seasons grouped by year, newest year first
    val groupedByYear: Map<Int?, List<Season>>? =
        seasons?.seasonsList?.sortedByDescending { it.year }?.groupBy { it.year }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = VogueTheme.dimensions.sixteenDp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed-height gap above the list, outside the scrolling area, so it stays put while rows
        // scroll.
        Spacer(
            modifier = Modifier
                .height(VogueTheme.dimensions.ninetyEightDp)
                .background(VogueTheme.color.neutral0)
        )
        LazyColumn {
            // groupBy keeps the order of the sorted input, so headers run newest year first.
            // Seasons with a null year sort after every real year.
            groupedByYear?.forEach {(year,seasons)->
                stickyHeader {
                   Box(
                       modifier = Modifier
                       .fillMaxWidth()
                       .background(VogueTheme.color.neutral0)
                       .padding(bottom = VogueTheme.dimensions.thirtyTwoDp),
                       contentAlignment = Alignment.TopStart
                   ) {
                       Label1Composable(
                           title = year.toString()
                       )
                   }
                }
                // Rows are addressed by index into this year's list, which shadows the function's
                // seasons parameter, so each row reads seasons[item] from its own group.
                items(seasons.size) { item ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = VogueTheme.dimensions.thirtyTwoDp)
                            .clickable {
                                // Navigation happens only when the slug is non-null, but the tap
                                // is logged either way.
                                seasons[item].slug?.let { allSeasonsNavigator.invoke(it) }
                                viewModel.onEvent(
                                    SeasonScreenEvents.LogSeasonAnalytics(
                                        seasons[item]
                                    )
                                )
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        Link2Composable(
                            title = seasons[item].name.toString()
                        )
                    }
                }

            }
        }
    }
}

@Composable
fun SeasonScreenFailure(viewModel: SeasonsViewModel) {
    ErrorWithReloadComposable {
        viewModel.onEvent(SeasonScreenEvents.FetchSeasons(true))
    }
}
