/*
 * Shows a title upper-cased in the theme's title1 style, centred by default. Its colour defaults
 * to neutral500, and callers can change the colour, alignment, line limit and modifier.
 */
package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun Title1Composable(
    title: String,
    color: Color = VogueTheme.color.neutral500,
    maxLine: Int = Int.MAX_VALUE,
    shouldEllipsis: Boolean = false,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center
) {
    // Kotlin's uppercase() ignores the device locale, so the same title upper-cases the same way
    // on every device.
    val titleUpperCase = title.uppercase()
    // The default maxLine of Int.MAX_VALUE never cuts text, so shouldEllipsis only matters once a
    // caller sets a smaller limit.
    Text(
        text = titleUpperCase,
        style = VogueTheme.typography.title1,
        color = color,
        maxLines = maxLine,
        textAlign = textAlign,
        overflow = if (shouldEllipsis) TextOverflow.Ellipsis else TextOverflow.Visible,
        modifier = modifier
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun Title1ComposablePreview() {
    Title1Composable(title = "Givenchy")
}
