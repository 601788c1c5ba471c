/*
 * Draws link labels in the theme's link2 style from either a plain or an annotated string.
 */
package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun Link2Composable(title: String, color: Color = VogueTheme.color.neutral500, modifier: Modifier = Modifier) {
    Text(
        text = title.uppercase(),
        modifier = modifier,
        color = color,
        style = VogueTheme.typography.link2
    )
}

/**
 * Unlike the String overload, this one keeps the given casing and takes no modifier.
 */
@Composable
fun Link2Composable(title: AnnotatedString, color: Color = VogueTheme.color.neutral500) {
    Text(
        text = title,
        color = color,
        style = VogueTheme.typography.link2
    )
}

@Preview
@Composable
fun Link2ComposablePreview() {
    // Appears as "SETTINGS", since the String overload uppercases it.
    Link2Composable(title = "Settings")
}
