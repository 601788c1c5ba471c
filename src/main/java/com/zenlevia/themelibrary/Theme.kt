package com.zenlevia.themelibrary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * The app theme the screens wrap their content in: provides the typography built from the text
 * styles in Type.kt; colours and dimensions come from their locals' defaults.
 */
@Composable
fun VogueTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        AppCustomTypography provides AppTypography(
            title1 = title1,
            title2 = title2,
            title3 = title3,
            subtitle = subtitle,
            label1 = label1,
            label2 = label2,
            label3 = label3,
            link1 = link1,
            link2 = link2,
            link3 = link3,
            body = body,
            bodyLink = bodyLink,
            caption1 = caption1,
            caption2 = caption2,
        ),
        content = content
    )
}
