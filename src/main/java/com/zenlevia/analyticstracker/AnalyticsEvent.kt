/*
 * A single analytics event: a name plus optional parameters, which are null when absent.
 */
package com.zenlevia.analyticstracker

data class AnalyticsEvent(
    val eventName: String,
    val params: Map<String,Any?>? = null
)
