/*
 * Defines the four events that StreetStyleViewModel.onEvent handles: a fetch, two analytics logs
 * and a pull-to-refresh.
 */
package com.zenlevia.streetstyle

import com.zenlevia.domain.models.StreetStyle

sealed class StreetStyleScreenEvents {
    object FetchStreetStyles : StreetStyleScreenEvents()
    data class LogStreetStyleGalleryAnalytics(val streetStyle: StreetStyle) :
        StreetStyleScreenEvents()

    object LogStreetStylesViewAnalytics : StreetStyleScreenEvents()
    object PullToRefresh : StreetStyleScreenEvents()
}
