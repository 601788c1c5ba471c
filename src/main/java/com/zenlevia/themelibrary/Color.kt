/*
 * Holds the app's ColorPalette in a static composition local, with a default built from AppColor
 * values for when no provider sets one.
 */
package com.zenlevia.themelibrary

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * With a static local, providing a new palette recomposes the whole subtree below the provider
 * rather than only the readers.
 */
val AppCustomColor: ProvidableCompositionLocal<ColorPalette> =
    staticCompositionLocalOf {
        // Some standard and neutral entries share a color: for example, standardWhite and neutral0
        // are both AppColor.white.
        ColorPalette(
            standardWhite = AppColor.white,
            standardLightGrey = AppColor.lightGrey,
            standardMedGrey = AppColor.medGrey,
            standardDarkGrey = AppColor.nero,
            standardOverlay = AppColor.overlay,
            standardDarkOverlay = AppColor.darkOverlay,
            standardBlack = AppColor.black,
            neutral0 = AppColor.white,
            neutral100 = AppColor.whisper,
            neutral200 = AppColor.veryLightGrey,
            neutral300 = AppColor.darkGrey,
            neutral400 = AppColor.nero,
            neutral500 = AppColor.black,
            alert = AppColor.red,
            transparent = Color.Transparent,
            mediumBlack = AppColor.mediumBlack,
        )
    }
