/*
 * Internal constants for this package's composables: a composable name string, numeric values, a
 * sample image URL, and fixed title, subtitle and settings labels.
 */
@file:JvmName("DescriptionsKt")

package com.zenlevia.composecomponent.utils

internal const val IMAGE_VIEW_COMPOSABLE = "fashionShowImage"
internal const val THREE_HUNDRED_SIXTY = 360f
internal const val IMAGE_URL =
    "https://images.example/photos/sample/master/w_2240,c_limit/sample-look.jpg"
internal const val SIX_HUNDRED = 600
internal const val ONE_THIRD = 0.3f
internal const val TITLE = "Givenchy"
internal const val SUBTITLE = "Resort 2023"
internal const val SETTINGS = "Settings"
