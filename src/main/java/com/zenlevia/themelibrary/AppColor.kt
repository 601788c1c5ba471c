/*
 * Fixed Compose colours written as ARGB hex. For example, overlay is 0x66000000, which is black at
 * alpha 0x66 (102 of 255, about 40%).
 */
package com.zenlevia.themelibrary

import androidx.compose.ui.graphics.Color

/**
 * The named colours the default palette is built from.
 */
object AppColor {
    val white = Color(0xFFFFFFFF)
    val whisper = Color(0xFFEDEDED)
    val veryLightGrey = Color(0xFFCCCCCC)
    val lightGrey = Color(0xFFD3D3D3)
    val medGrey = Color(0xFF999999)
    val darkGrey = Color(0xFF666666)
    val nero = Color(0xFF222222)
    val mediumBlack = Color(0xFF111111)
    val black = Color(0xFF000000)
    val red = Color(0xFFD0021B)
    val overlay = Color(0x66000000)
    val darkOverlay = Color(0xB3000000)
}

