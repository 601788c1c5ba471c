/*
 * Groups a theme's Compose colors into one immutable value; the translucent neutral0 variant is
 * recomputed on each read, so it always follows neutral0.
 */
package com.zenlevia.themelibrary

import androidx.compose.ui.graphics.Color

/**
 * Being a data class, copy() can swap individual colors while keeping the rest.
 */
data class ColorPalette(
    val standardWhite: Color,
    val standardLightGrey: Color,
    val standardMedGrey: Color,
    val standardDarkGrey: Color,
    val standardOverlay: Color,
    val standardDarkOverlay: Color,
    val standardBlack: Color,
    val neutral0: Color,
    val neutral100: Color,
    val neutral200: Color,
    val neutral300: Color,
    val neutral400: Color,
    val neutral500: Color,
    val alert: Color,
    val transparent: Color,
    val mediumBlack: Color
) {
    /** neutral0 at 70% opacity, for sheets drawn over content. */
    val neutral0_0d7: Color get() = neutral0.copy(alpha = 0.7f)
}
