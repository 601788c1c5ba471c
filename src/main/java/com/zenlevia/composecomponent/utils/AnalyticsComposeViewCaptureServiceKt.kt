/*
 * Exposes a static composition local for the analytics service; without a provider, the default
 * silently drops every event.
 */
@file:JvmName("AnalyticsComposeViewCaptureServiceKt")

package com.zenlevia.composecomponent.utils

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val local: ProvidableCompositionLocal<AnalyticsComposeViewCaptureService> =
    staticCompositionLocalOf {
        AnalyticsComposeViewCaptureService { _, _ -> }
    }
