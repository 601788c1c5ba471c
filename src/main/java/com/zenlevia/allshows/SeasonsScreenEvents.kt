/*
 * Defines the three events the seasons screen sends to its view model: a show fetch by slug, and
 * two analytics logs.
 */
package com.zenlevia.allshows

import com.zenlevia.domain.models.FashionShow

sealed class SeasonsScreenEvents {

    data class FetchAllShows(val slug:String): SeasonsScreenEvents()

    data class LogSeasonsView(val slug: String): SeasonsScreenEvents()

    data class LogCollectionViewAnalytics(val fashionShow: FashionShow) : SeasonsScreenEvents()
}
