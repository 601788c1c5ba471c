/*
 * Shows street style entries from a Resource in a two-column staggered grid, asks the view model
 * for the next page once the grid reaches its end, and shows a loading indicator below the grid
 * while a page loads and the network is available. Each resume sends a view analytics event.
 * Tapping an item calls the lightbox navigator with a three-item list and then sends a gallery
 * analytics event.
 */
package com.zenlevia.streetstyle.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle

import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.common.networkresponse.ConnectionState
import com.zenlevia.common.networkresponse.getCurrentConnectivityState
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.utils.handleOnLifecycleEvent
import com.zenlevia.composecomponent.LoadingIndicator
import com.zenlevia.composecomponent.extension.isScrolledToEnd
import com.zenlevia.domain.models.StreetStyle
import com.zenlevia.streetstyle.StreetStyleScreenEvents
import com.zenlevia.streetstyle.StreetStyleViewModel
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun StreetStyleScreen(
    streetStyleResponse: Resource<ArrayList<StreetStyle>>,
    streetStyleViewModel: StreetStyleViewModel,
    modifier: Modifier = Modifier,
    lightBoxNavigator: (List<String>) -> Unit
) {

    handleOnLifecycleEvent {
        // Only ON_RESUME sends an event; every other lifecycle event does nothing here.
        when (it) {
            Lifecycle.Event.ON_RESUME -> streetStyleViewModel.onEvent(StreetStyleScreenEvents.LogStreetStylesViewAnalytics)
            else -> null
        }
    }

    val state = rememberLazyStaggeredGridState()
    val context = LocalContext.current

    // Load the next page once the grid has been scrolled to the end
    if (state.isScrolledToEnd()) {
        // Keyed on Unit, the effect runs once each time it enters composition, so recomposing at
        // the end does not refire it; scrolling away and back to the end fires it again.
        LaunchedEffect(key1 = Unit, block = {
            if (!streetStyleResponse.isPaginating) {
                streetStyleViewModel.onEvent(StreetStyleScreenEvents.FetchStreetStyles)
            }
        })
    }

    Column(verticalArrangement = Arrangement.spacedBy(VogueTheme.dimensions.fourDp)) {

        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = modifier.weight(1f, false),
            state = state,
            contentPadding = PaddingValues(horizontal = VogueTheme.dimensions.eightDp),
            verticalItemSpacing = VogueTheme.dimensions.sixteenDp,
            horizontalArrangement = Arrangement.spacedBy(VogueTheme.dimensions.eightDp)
        ) {
            // When data is null the grid has no items.
            streetStyleResponse.data?.let { streetStyles ->

                items(streetStyles) { streetStyle ->
                    StreetStyleItemView(
                        style = streetStyle,
                        position = streetStyles.indexOf(streetStyle),
                        model = streetStyleViewModel,
                        lightBoxNavigator = lightBoxNavigator
                    )
                }

            }
        }

        // The indicator needs both conditions: paginating while offline shows nothing.
        if (streetStyleResponse.isPaginating && context.getCurrentConnectivityState() == ConnectionState.Available) {
            LoadingIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(VogueTheme.dimensions.eightDp),
            )
        }

    }
}

@Composable
private fun StreetStyleItemView(
    style: StreetStyle,
    position: Int,
    model: StreetStyleViewModel,
    lightBoxNavigator: (List<String>) -> Unit
) {
    StreetStyleItemComposable(modifier = Modifier.clickable {
        // The receiver reads this list by index: the slug, then the fixed "streetStyle" tag, then
        // the position as text.
        lightBoxNavigator(
            mutableListOf(
                style.slug.getStringValue(),
                "streetStyle",
                position.toString()
            )
        )
        // The analytics event is sent after the navigator call returns.
        model.onEvent(StreetStyleScreenEvents.LogStreetStyleGalleryAnalytics(streetStyle = style))

    }, streetStyle = style)

}
