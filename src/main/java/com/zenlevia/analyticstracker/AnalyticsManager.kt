/*
 * Forwards events unchanged to the provider and keeps the referrer screen ID in memory, starting
 * empty.
 */
package com.zenlevia.analyticstracker

class AnalyticsManager(private val service: AnalyticsProvider):
    AnalyticsService {

    override var referrerScreenID: String = ""

    override fun log(event: AnalyticsEvent) {
        service.log(event)
    }
}
