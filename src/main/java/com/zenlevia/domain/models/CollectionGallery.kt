/*
 * Holds a gallery's metadata and runway images in mutable fields; totalResults is set
 * independently and is not tied to runwayImages.size.
 */
package com.zenlevia.domain.models

data class CollectionGallery(
    var url: String? = null,
    var title: String? = null,
    var totalResults: Int = 0,
    var runwayImages: List<RunwayImage> = emptyList(),
    var location: String? = null,
    var pubDate: String? = null
)
