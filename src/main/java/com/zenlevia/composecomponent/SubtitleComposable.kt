/*
 * Shows a subtitle string upper-cased in the theme's subtitle style, white by default, along with
 * a preview that renders a sample label.
 */
package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.zenlevia.themelibrary.VogueTheme
import java.util.Locale

@Composable
fun SubtitleComposable(
    subtitle: String,
    color: Color = VogueTheme.color.standardWhite,
    modifier: Modifier = Modifier
) {
    // Locale.ROOT keeps the upper-casing independent of the device language. For example, "resort"
    // becomes "RESORT" even under a Turkish locale, where default casing would give a dotted İ.
    Text(
        text = subtitle.uppercase(Locale.ROOT),
        style = VogueTheme.typography.subtitle,
        modifier = modifier,
        color = color
    )
}

@Preview(showBackground = true, backgroundColor = 25)
@Composable
fun SubtitleComposablePreview() {
    SubtitleComposable(subtitle = "Resort 2023")
}
