/*
 * Shows a title as uppercase text in the theme's label3 style, with neutral300 as the default
 * color and optional soft wrapping.
 */
package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun Label3Composable(
    title: String,
    softWrap: Boolean = true,
    color: Color = VogueTheme.color.neutral300,
    modifier: Modifier = Modifier
) {
    // Passing softWrap as false keeps the title on one line instead of breaking it at word
    // boundaries when space runs short.
    Text(
        modifier = modifier,
        text = title.uppercase(),
        color = color,
        style = VogueTheme.typography.label3,
        softWrap = softWrap
    )
}

@Preview
@Composable
fun Label3ComposablePreview() {
    Label3Composable(title = "Givenchy")
}
