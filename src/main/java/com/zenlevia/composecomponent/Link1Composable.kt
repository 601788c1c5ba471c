package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zenlevia.themelibrary.VogueTheme

/**
 * A composable function that displays link text with customizable properties.
 *
 * @param title The text to be displayed in the link.
 * @param color The color of the text. Defaults to a neutral color from the VogueTheme.
 * @param modifier [Modifier] for styling and layout the composable.
 * @param textAlign The alignment of the text within its container. Defaults to left alignment.
 */
@Composable
fun Link1Composable(
    title: String,
    color: Color = VogueTheme.color.neutral500,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Left
) {
    // The title is uppercased before display, so callers pass normal-case text; "Settings" renders
    // as "SETTINGS". Uppercase uses the default locale, so results can differ by device language.
    Text(
        text = title.uppercase(),
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = VogueTheme.typography.link1
    )
}

/**
 * Preview only; it relies on the default neutral500 color and left alignment.
 */
@Preview
@Composable
fun Link1ComposablePreview() {
    Link1Composable(title = "Settings")
}
