/*
 * Shows a centred title in the theme's title3 style. Two overloads share the same defaults and
 * body, and differ only in taking a String or an AnnotatedString.
 */
package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun Title3Composable(
    title: String,
    modifier: Modifier = Modifier,
    color: Color = VogueTheme.color.neutral500
) {
    // Alignment is fixed to Center, so callers can change only the colour and modifier.
    Text(
        text = title,
        style = VogueTheme.typography.title3,
        color = color,
        modifier = modifier,
        textAlign = TextAlign.Center
    )
}

@Composable
fun Title3Composable(
    title: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = VogueTheme.color.neutral500
) {
    // Span styles inside the AnnotatedString apply over title3 for their own ranges.
    Text(
        text = title,
        style = VogueTheme.typography.title3,
        color = color,
        modifier = modifier,
        textAlign = TextAlign.Center
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun Title3ComposablePreview() {
    Title3Composable(title = "Givenchy")
}
