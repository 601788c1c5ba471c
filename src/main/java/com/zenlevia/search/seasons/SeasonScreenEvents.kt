/*
 * Lists the events the seasons screen sends to its view model.
 */
package com.zenlevia.search.seasons

import com.zenlevia.domain.models.Season

sealed class SeasonScreenEvents {
    /**
     * reload marks a manual retry; it only adds a log line before the same fetch runs.
     */
    data class FetchSeasons(val reload:Boolean = false): SeasonScreenEvents()
    object LogSeasonsScreenAnalytics: SeasonScreenEvents()
    data class LogSeasonAnalytics(val season: Season): SeasonScreenEvents()
}
