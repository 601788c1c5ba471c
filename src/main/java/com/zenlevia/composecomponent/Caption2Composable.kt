/*
 * Draws a caption in the theme's caption2 style, defaulting to neutral500 and centered text, and
 * leaves line limits and overflow at Text's own defaults.
 */
package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun Caption2Composable(
    title: String,
    color: Color = VogueTheme.color.neutral500,
    textAlign: TextAlign = TextAlign.Center
) {
    Text(
        text = title, color = color, textAlign = textAlign, style = VogueTheme.typography.caption2
    )
}
