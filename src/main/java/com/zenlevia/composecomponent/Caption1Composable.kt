/*
 * Draws caption text in the theme's caption1 style, defaulting to the neutral500 color and
 * centered alignment. The two overloads take a plain String or an AnnotatedString and pass
 * identical settings to Text, so a change to one should be mirrored in the other.
 */
package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun Caption1Composable(
    title: String,
    color: Color = VogueTheme.color.neutral500,
    maxLine: Int = Int.MAX_VALUE,
    shouldEllipsis: Boolean = false,
    textAlign: TextAlign = TextAlign.Center,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = if (shouldEllipsis) TextOverflow.Ellipsis else TextOverflow.Visible,
        maxLines = maxLine,
        style = VogueTheme.typography.caption1
    )
}


@Composable
fun Caption1Composable(
    title: AnnotatedString,
    color: Color = VogueTheme.color.neutral500,
    maxLine: Int = Int.MAX_VALUE,
    shouldEllipsis: Boolean = false,
    textAlign: TextAlign = TextAlign.Center,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = if (shouldEllipsis) TextOverflow.Ellipsis else TextOverflow.Visible,
        maxLines = maxLine,
        style = VogueTheme.typography.caption1
    )
}
