/*
 * Defines the closed set of lightbox UI events: objects carry no data, while data classes carry
 * the image or exception involved.
 */
package com.zenlevia.lightbox

import com.zenlevia.domain.models.RunwayImage

/**
 * Events are Intents which can send by UI to trigger some events to ViewModel/Presenter.
 */
sealed class LightBoxScreenEvents {
    object PaginateLightBox : LightBoxScreenEvents()
    object FetchLightBox : LightBoxScreenEvents()
    object LogLightBoxViewAnalytics : LightBoxScreenEvents()
    object LogGalleryViewAnalytics : LightBoxScreenEvents()
    data class LogShareFailed(val exception: Exception) : LightBoxScreenEvents()
    /**
     * page defaults to 0 and isVideo to false, so callers may pass only the image.
     */
    data class LogRunwayImageAnalytics(
        val runwayImage: RunwayImage,
        val page: Int = 0,
        val isVideo: Boolean = false,
    ) : LightBoxScreenEvents()

    data class DeleteBookMarked(val runwayImage: RunwayImage) : LightBoxScreenEvents()
}
