package com.zenlevia.latestshows

import com.zenlevia.domain.models.FashionShow

/**
 * Everything the Latest Shows screen can ask of its view model; onEvent handles each case.
 */
sealed class LatestShowsScreenEvents {
    object FetchLatestShows : LatestShowsScreenEvents()
    data class LogCollectionViewAnalytics(val fashionShow: FashionShow) : LatestShowsScreenEvents()
    object LogScreenViewAnalytics : LatestShowsScreenEvents()
    object PullToRefresh : LatestShowsScreenEvents()
}
