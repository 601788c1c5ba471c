package com.zenlevia.composecomponent.utils

/**
 * Holds the callback composables use to log analytics events.
 */
data class AnalyticsComposeViewCaptureService(
    val logAnalyticEvent: (name: String, map: Map<String, Any?>?) -> Unit,
)
