/*
 * Shows a title as uppercase, centered text in the theme's label1 style; the preview renders it
 * with the word Settings.
 */
package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun Label1Composable(
    title: String,
    color: Color = VogueTheme.color.neutral300,
    modifier: Modifier = Modifier
) {
    // The title may be passed in any case because it is uppercased before display, and centering
    // is fixed because callers cannot pass an alignment.
    Text(
        modifier = modifier,
        text = title.uppercase(),
        color = color,
        style = VogueTheme.typography.label1,
        textAlign = TextAlign.Center
    )
}

@Preview
@Composable
fun Label1ComposablePreview() {
    Label1Composable(title = "Settings")
}
