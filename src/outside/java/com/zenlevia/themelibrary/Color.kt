package com.zenlevia.themelibrary

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * staticCompositionLocalOf makes readers recompose only when a new palette is provided. This
 * lambda gives the default used where no palette is provided.
 */
val AppCustomColor: ProvidableCompositionLocal<ColorPalette> =
    staticCompositionLocalOf {
        ColorPalette(
            white = AppColor.white,
            lightGrey = AppColor.lightGrey,
            medGrey = AppColor.medGrey,
            nero = AppColor.nero,
            overlay = AppColor.overlay,
            darkOverlay = AppColor.darkOverlay,
            black = AppColor.black,
            textLight = AppColor.white,
            textGrey = AppColor.whisper,
            textInfo = AppColor.veryLightGrey,
            success = AppColor.darkGrey,
            error = AppColor.nero,
            alert = AppColor.black,
            info = AppColor.red,
            shimmerColorHigherOpacity = Color.Transparent,
            mediumBlack = AppColor.mediumBlack,
        )
    }
