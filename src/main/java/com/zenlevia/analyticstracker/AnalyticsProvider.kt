/*
 * A sink that delivers a finished event to a concrete analytics backend.
 */
package com.zenlevia.analyticstracker

interface AnalyticsProvider {

    fun log(event: AnalyticsEvent)
}
