/*
 * Groups the app's named text styles (titles, subtitle, labels, links, body and captions) into one
 * value, so a theme can provide the whole set together.
 */
package com.zenlevia.themelibrary

import androidx.compose.ui.text.TextStyle

data class AppTypography(
    val title1: TextStyle,
    val title2: TextStyle,
    val title3: TextStyle,
    val subtitle: TextStyle,
    val label1: TextStyle,
    val label2: TextStyle,
    val label3: TextStyle,
    val link1: TextStyle,
    val link2: TextStyle,
    val link3: TextStyle,
    val body: TextStyle,
    val bodyLink: TextStyle,
    val caption1: TextStyle,
    val caption2: TextStyle,
)
