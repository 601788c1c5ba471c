/*
 * The contract the interactor relies on: logging events and reading or writing the shared referrer
 * ID.
 */
package com.zenlevia.analyticstracker

interface AnalyticsService {
    var referrerScreenID:String
    fun log(event: AnalyticsEvent)
}
