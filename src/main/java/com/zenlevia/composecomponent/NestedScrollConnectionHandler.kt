/*
 * Tracks how far a bar is pushed off screen during nested scrolling, as a pixel offset in a
 * MutableState that all three functions share. The connection writes the offset on each
 * pre-scroll, clamped to [-barHeight, 0]. The other two functions read it to place the bar and to
 * size the content's top padding.
 */
package com.zenlevia.composecomponent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.zenlevia.themelibrary.VogueTheme

import kotlin.math.roundToInt

//region <==========rememberNestedScrollConnection==========>
@Composable
fun rememberNestedScrollConnection(
    barHeight: Float,
    barOffsetHeightPx: MutableState<Float>
): NestedScrollConnection {
    // Remembered with no keys, so the object keeps the barHeight and state it got at first
    // composition.
    return remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                val delta = available.y
                val newOffset = barOffsetHeightPx.value + delta
                // For example, with barHeight 150, offset -100 and delta -80, the sum is -180,
                // which is clamped to -150.
                barOffsetHeightPx.value = newOffset.coerceIn(-barHeight, 0f)
                // Nothing is consumed, so the child still scrolls by the full delta while the bar
                // moves.
                return Offset.Zero
            }
        }
    }
}
//endregion

//region <==========getScrollableOffset==========>
fun getScrollableOffset(
    barOffsetHeightPx: MutableState<Float>,
    isTopBar: Boolean
) = IntOffset(
    0,
    if (isTopBar) {
        // A top bar moves up by the offset, and a bottom bar moves down by its negation, so -40.6
        // becomes -41 or 41.
        barOffsetHeightPx.value.roundToInt()
    } else {
        -barOffsetHeightPx.value.roundToInt()
    }
)
//endregion

//region <==========getDynamicPaddingForScrollEvent==========>
@Composable
fun getDynamicPaddingForScrollEvent(
    appBarOffsetHeightPx: MutableState<Float>,
    appBarAndStatusBarHeightInDp: Dp
): Dp {
    val dynamicPaddingForMinScrolledValue =
        pxToDp(px = appBarOffsetHeightPx.value.roundToInt()) + appBarAndStatusBarHeightInDp

    // Once the converted offset outweighs the combined bar and status bar height, the sum goes
    // negative, and zero padding is used instead.
    return if (dynamicPaddingForMinScrolledValue > 0.dp) {
        pxToDp(px = appBarOffsetHeightPx.value.roundToInt()) + appBarAndStatusBarHeightInDp
    } else {
        VogueTheme.dimensions.zeroDp
    }
}
//endregion
