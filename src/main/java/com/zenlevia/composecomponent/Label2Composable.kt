/*
 * Shows a title as uppercase text in the theme's label2 style, colored standard white unless the
 * caller passes another color.
 */
package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun Label2Composable(
    title: String,
    color: Color = VogueTheme.color.standardWhite,
    modifier: Modifier = Modifier
) {
    // Unlike the label1 version, no alignment is given here, so Text falls back to its own default
    // alignment.
    Text(
        modifier = modifier,
        text = title.uppercase(),
        color = color,
        style = VogueTheme.typography.label2
    )
}

@Preview
@Composable
fun Label2ComposablePreview() {
    Label2Composable(title = "Givenchy")
}
