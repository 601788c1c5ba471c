/*
 * Draws a vertical column of alphabet letters beside a list and lets the user tap or drag along it
 * to jump the list to the first entry starting with the chosen letter. Each letter's vertical
 * center is stored in a map keyed by its position in alphabetScrollList, and both gesture handlers
 * pass the pointer's y to updateSelectedIndexIfNeeded, which picks the nearest stored center. The
 * selected index is shared: composition sets it from the first visible item, and the helper skips
 * letters already selected.
 */
package com.zenlevia.search.designers

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import com.zenlevia.composecomponent.Label3Composable
import com.zenlevia.themelibrary.VogueTheme
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AlphabeticalSideScroll(
    viewModel: DesignerViewModel,
    listState: LazyListState
) {
    // Letter index to the y of its center within the column; it fills only after layout, so a
    // gesture before then selects nothing.
    val offsets = remember { mutableStateMapOf<Int, Float>() }
    var selectedHeaderIndex by remember { mutableStateOf(0) }
    val scope = rememberCoroutineScope()

    val scrollModifier = Modifier
        .fillMaxHeight()
        .pointerInput(Unit) {
            detectTapGestures { offset ->
                updateSelectedIndexIfNeeded(
                    offset.y, offsets, selectedHeaderIndex, viewModel.listWithHeader,
                    viewModel.alphabetScrollList, scope, listState
                ) { selectedHeaderIndex = it }
            }
        }
        .pointerInput(Unit) {
            detectVerticalDragGestures { change, _ ->
                updateSelectedIndexIfNeeded(
                    change.position.y, offsets, selectedHeaderIndex, viewModel.listWithHeader,
                    viewModel.alphabetScrollList, scope, listState
                ) { selectedHeaderIndex = it }
            }
        }

    Column(
        modifier = scrollModifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        viewModel.alphabetScrollList.forEachIndexed { index, letter ->
            var textColor = VogueTheme.color.neutral300
            // Highlight the letter of the first visible item
            val headItemTextAtVisibleIndex = viewModel.listWithHeader[listState.firstVisibleItemIndex]?.firstOrNull()?.toString()?.uppercase()
            if (letter == headItemTextAtVisibleIndex) {
                // Keeps the selection in step with scrolling, so touching the already highlighted
                // letter triggers no scroll.
                selectedHeaderIndex = index
                textColor = VogueTheme.color.neutral500
            }
            Label3Composable(
                title = letter,
                color = textColor,
                modifier = Modifier
                    .onGloballyPositioned { layoutCoordinates ->
                        offsets[index] = layoutCoordinates.boundsInParent().center.y
                    }
                    .padding(vertical = VogueTheme.dimensions.twoDp)
            )
        }
    }
}

// Selects the side-scroll letter nearest to [offset] and scrolls the list to its first item.
fun updateSelectedIndexIfNeeded(
    offset: Float,
    offsets: SnapshotStateMap<Int, Float>,
    selectedHeaderIndex: Int,
    listWithHeader: List<String?>,
    headers: List<String>,
    scope: CoroutineScope,
    listState: LazyListState,
    updateSelectedHeaderIndex: (Int) -> Unit
) {
    // For centers {0: 10, 1: 30, 2: 50} and offset 36, the distances are 26, 6 and 14, so index 1
    // wins.
    val closestSideScrollIndex =
        offsets.mapValues { abs(it.value - offset) }.minByOrNull { it.value }?.key
            ?: return
    // Dragging within one letter's zone repeats no work.
    if (selectedHeaderIndex == closestSideScrollIndex) return
    updateSelectedHeaderIndex(closestSideScrollIndex)
    // Yields -1 when no entry starts with the letter; the selection still changes, but the scroll
    // is skipped.
    val index = listWithHeader.indexOfFirst {
        it?.firstOrNull()?.toString()?.uppercase() == headers[closestSideScrollIndex]
    }
    scope.launch {
        if (index >= 0) {
            // scrollToItem suspends, so it runs in a coroutine from the composable's scope.
            listState.scrollToItem(index)
        }
    }
}
