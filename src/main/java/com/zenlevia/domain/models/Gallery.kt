/*
 * A gallery item with image URLs, caption and credit; only the video URL and title can be
 * reassigned after construction.
 */
package com.zenlevia.domain.models

data class Gallery(
        val id: String? = null,
        val title: String? = null,
        val resizedUrl: String? = null,
        val caption: String? = null,
        val credit: String? = null,
        val fullUrl: String? = null,
        var videoURL: String? = null,
        var videoTitle: String? = null
)
