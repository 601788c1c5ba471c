/*
 * Draws a row of totalDots small circles, coloring the one at selectedIndex with selectedColor and
 * the rest with unSelectedColor, with spacers only between dots.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color

import com.zenlevia.themelibrary.VogueTheme

/**
 * Horizontal dots indicator. It shows selected and unselected dots according to the parameter values are [selectedIndex] and [totalDots]
 */
@Composable
fun DotsIndicator(
    totalDots: Int,
    selectedIndex: Int,
    selectedColor: Color = VogueTheme.color.standardWhite,
    unSelectedColor: Color = VogueTheme.color.standardLightGrey
) {

    // Wrap-content sizing fits the row to its dots, and a totalDots of zero composes nothing.
    LazyRow(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        content = {
            items(totalDots) { index ->
                if (index == selectedIndex) {
                    // Only the index equal to selectedIndex is highlighted; an out-of-range value,
                    // such as 3 with three dots, highlights none.
                    Box(
                        modifier = Modifier
                            .size(VogueTheme.dimensions.fiveDp)
                            .clip(CircleShape)
                            .background(selectedColor)
                    )
                } else {
                    // Same size and clip as the selected dot, so only the color differs.
                    Box(
                        modifier = Modifier
                            .size(VogueTheme.dimensions.fiveDp)
                            .clip(CircleShape)
                            .background(unSelectedColor)
                    )
                }
                // Skipping the last index avoids a trailing gap: with three dots, spacers follow
                // indices 0 and 1.
                if (index != totalDots - 1) {
                    // Horizontal padding applies to both sides of the empty spacer, so each gap is
                    // twice eightDp wide.
                    Spacer(
                        modifier = Modifier.padding(horizontal = VogueTheme.dimensions.eightDp)
                    )
                }
            }
        }
    )
}
