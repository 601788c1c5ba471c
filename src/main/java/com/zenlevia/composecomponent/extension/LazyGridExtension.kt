/*
 * Exposes, for list, grid and staggered grid states, a composable Boolean that is true when the
 * last item is among the visible items. Each variant reads layoutInfo inside a remembered
 * derivedStateOf, so callers recompose only when the Boolean flips, not on every scroll frame.
 */
package com.zenlevia.composecomponent.extension

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

@Composable
internal fun LazyGridState.isScrolledToEnd(): Boolean {
    return remember(this) {
        derivedStateOf {
            val layoutInfo = layoutInfo
            val totalItemsNumber = layoutInfo.totalItemsCount
            val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index

            // With no items the visible list is empty, so null is compared with -1 and the result
            // is false; with 20 items it turns true once index 19 is visible.
            lastVisibleItemIndex == totalItemsNumber - 1
        }
    }.value
}

@Composable
internal fun LazyStaggeredGridState.isScrolledToEnd(): Boolean {
    return remember(this) {
        derivedStateOf {
            val layoutInfo = layoutInfo
            val totalItemsNumber = layoutInfo.totalItemsCount
            val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index

            lastVisibleItemIndex == totalItemsNumber - 1
        }
    }.value
}

@Composable
fun LazyListState.isScrolledToEnd(): Boolean {
    return remember(this) {
        derivedStateOf {
            val layoutInfo = layoutInfo
            val totalItemsNumber = layoutInfo.totalItemsCount
            val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index

            lastVisibleItemIndex == totalItemsNumber - 1
        }
    }.value
}
