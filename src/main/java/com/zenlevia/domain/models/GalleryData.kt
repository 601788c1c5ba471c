/*
 * Holds a required image list plus an optional title, URL and count.
 */
package com.zenlevia.domain.models

data class GalleryData(
        val title: String? = null,
        val galleryURL: String? = null,
        val totalResult: Int = 0,
        val list: ArrayList<RunwayImage>,
)
