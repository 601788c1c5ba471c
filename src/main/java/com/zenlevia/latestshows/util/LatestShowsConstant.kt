/*
 * Holds latest-shows constants in a companion object; the private constructor blocks instances, so
 * values are read as LatestShowsConstant members.
 */
package com.zenlevia.latestshows.util

class LatestShowsConstant private constructor() {
    companion object {
        const val FASHION_SHOWS_FETCH_LIMIT = 48
        const val LATEST_SHOWS_SCREEN_EVENT = "LatestShows"
        const val LATEST_SHOWS_HOME_ROUTE = "latest_shows_home"
        const val ONE_THIRD = 0.3f
        const val TWO_THIRD = 0.66f
        const val AD_SLOT_POSITION = 17
    }
}
