/*
 * Exposes the theme's colors, typography and dimensions through composable getters that read each
 * source's current value where they are called.
 */
package com.zenlevia.themelibrary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object VogueTheme {

    val color: ColorPalette
        @Composable
        get() = AppCustomColor.current

    val typography: AppTypography
        @Composable
        get() = AppCustomTypography.current

    val dimensions: AppDimensions
        @Composable
        @ReadOnlyComposable
        get() = AppCustomDimensions.current

}
