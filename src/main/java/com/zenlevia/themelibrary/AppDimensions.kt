/*
 * Collects the theme's dp spacings and sp text sizes in one immutable data class. A default
 * instance is exposed through the AppCustomDimensions composition local, so composables can read
 * sizes from the theme instead of writing literals. Because it is a data class with defaults, a
 * provider can use copy to override single sizes.
 */
package com.zenlevia.themelibrary

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The theme's spacing and text sizes, each named after its value.
 */
@Immutable
data class AppDimensions(
    val zeroDp: Dp = 0.dp,
    val pointFiveDp: Dp = 0.5.dp,
    val oneDp: Dp = 1.dp,
    val twoDp: Dp = 2.dp,
    val threeDp: Dp = 3.dp,
    val fourDp: Dp = 4.dp,
    val fiveDp: Dp = 5.dp,
    val eightDp: Dp = 8.dp,
    val twelveDp: Dp = 12.dp,
    val fifteenDp: Dp = 15.dp,
    val sixteenDp: Dp = 16.dp,
    val twentyDp: Dp = 20.dp,
    val twentyFourDp: Dp = 24.dp,
    val thirtyTwoDp: Dp = 32.dp,
    val fourtyDp: Dp = 40.dp,
    val fortyFourDp: Dp = 44.dp,
    val fourtyEightDp: Dp = 48.dp,
    val fiftyTwoDp: Dp = 52.dp,
    val fiftyFourDp: Dp = 54.dp,
    val fiftySixDp: Dp = 56.dp,
    val fiftyEightDp: Dp = 58.dp,
    val seventyTwoDp: Dp = 72.dp,
    val seventyFourDp: Dp = 74.dp,
    val eightyDp: Dp = 80.dp,
    val eightyFourDp: Dp = 84.dp,
    val eightySixDp: Dp = 86.dp,
    val ninetySixDp: Dp = 96.dp,
    val ninetyEightDp: Dp = 98.dp,
    val oneFortyFourDp: Dp = 144.dp,
    val twoFiftyDp: Dp = 250.dp,
    val twoNinetyDp: Dp = 290.dp,
    val zeroSp: TextUnit = 0.sp,
    val pointTwoSp: TextUnit = 0.2.sp,
    val pointThreeSp: TextUnit = 0.3.sp,
    val pointFourSp: TextUnit = 0.4.sp,
    val pointEightSp: TextUnit = 0.8.sp,
    val onePointTwoSp: TextUnit = 1.2.sp,
    val onePointFourSp: TextUnit = 1.4.sp,
    val onePointEightSp: TextUnit = 1.8.sp,
    val nineSp: TextUnit = 9.sp,
    val tenSp: TextUnit = 10.sp,
    val elevenSp: TextUnit = 11.sp,
    val twelveSp: TextUnit = 12.sp,
    val thirteenSp: TextUnit = 13.sp,
    val fourteenSp: TextUnit = 14.sp,
    val sixteenSp: TextUnit = 16.sp,
    val seventeenSp: TextUnit = 17.sp,
    val twentySp: TextUnit = 20.sp,
    val twentyFourSp: TextUnit = 24.sp,
    val oneF: Float = 1f,
)

/**
 * A static composition local recomposes everything under its provider when the provided value
 * changes, instead of tracking each reader, which suits values that rarely change. With no
 * provider in scope, reads get the default AppDimensions().
 */
val AppCustomDimensions = staticCompositionLocalOf { AppDimensions() }
