/*
 * Holds a paged gallery of runway images with its total count, location and publish date; the
 * fields are mutable so one instance can be reused.
 */
package com.zenlevia.domain.models

data class SharedCollectionGallery(
        var runwayImages: ArrayList<RunwayImage> = ArrayList(),
        var totalResults: Int = 0,
        var pageNumber: Int = 1,
        var location: String? = null,
        var publishedOn: String? = null,
) {
    /**
     * Resets every field to its constructor default, assigning a new list instead of clearing the
     * old one, so earlier references keep their items.
     */
    fun resetData() {
        runwayImages = ArrayList()
        totalResults = 0
        pageNumber = 1
        location = null
        publishedOn = null
    }
}
