/*
 * Shows a title in the theme's title2 style, keeping its casing. Its colour defaults to
 * neutral500, and it takes no modifier, alignment or line limit.
 */
package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun Title2Composable(
    title: String,
    color: Color = VogueTheme.color.neutral500
) {
    Text(
        text = title,
        style = VogueTheme.typography.title2,
        color = color
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun Title2ComposablePreview() {
    Title2Composable(title = "Givenchy")
}
