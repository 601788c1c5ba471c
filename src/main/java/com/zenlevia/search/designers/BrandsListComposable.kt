/*
 * Renders a scrolling list of brands split into groups, each group under a header that stays
 * pinned while its rows scroll past. Tapping a brand both navigates and reports an analytics event
 * through the view model. The groups come from the current value of the view model's brand groups,
 * and the caller owns the list state.
 */
package com.zenlevia.search.designers

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenlevia.composecomponent.Label1Composable
import com.zenlevia.composecomponent.Link2Composable
import com.zenlevia.themelibrary.VogueTheme

/**
 * The opt-in is required because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BrandsListComposable(
    viewModel: DesignerViewModel,
    listState: LazyListState,
    allShowsNavigator: (String) -> Unit
) {
    LazyColumn(state = listState) {
        // Each entry gives a header text and its brands, shown in the collection's own iteration
        // order.
        viewModel.brandsGroupList.value.forEach { (alpha, brandsListForAlpha) ->
            stickyHeader {
                Box(
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .background(VogueTheme.color.neutral0)
                        .padding(bottom = VogueTheme.dimensions.thirtyTwoDp)
                ) {
                    Label1Composable(alpha)
                }
            }
            items(brandsListForAlpha) { brand ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = VogueTheme.dimensions.thirtyTwoDp)
                        .clickable {
                            // A brand without a slug does not navigate, but the analytics event
                            // below is still sent.
                            brand.slug?.let { allShowsNavigator(it) }
                            viewModel.onEvent(DesignerScreenEvents.LogDesignerAnalytics(brand))
                        }
                ) {
                    Link2Composable(brand.name.toString())
                }
            }
        }
    }
}
