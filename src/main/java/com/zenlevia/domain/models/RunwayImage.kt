/*
 * Describes one runway image; every field has a default, and isBookmarked, videoURL and
 * aspectRatio (default 0.67) can change after construction.
 */
package com.zenlevia.domain.models

data class RunwayImage(
    val copilotId: String? = null,
    var isBookmarked: Boolean = false,
    val url: String? = null,
    val caption: String? = null,
    val credit: String? = null,
    val details: List<String> = emptyList(),
    var videoURL: String? = null,
    var aspectRatio: Float = 0.67f
)
