/*
 * Closed set of events for the collection detail screen: two payload-free objects request loading
 * and paging, and the data classes carry analytics, share-failure and share-UI details, so a
 * `when` over them can be exhaustive.
 */
package com.zenlevia.collectiondetail

import com.zenlevia.domain.models.GalleryData
import com.zenlevia.domain.models.RunwayImage

sealed class CollectionDetailScreenEvents {
    object FetchCollectionDetail : CollectionDetailScreenEvents()

    object PaginateCollectionDetail : CollectionDetailScreenEvents()

    /**
     * The gallery data may be null, so logging needs only the image.
     */
    data class LogCollectionDetailAnalytics(
        val runwayImage: RunwayImage,
        val galleryData: GalleryData?
    ) : CollectionDetailScreenEvents()

    /**
     * Both the map and its values may be null.
     */
    data class LogCollectionDetailScreenAnalytics(
        val eventName: String,
        val params: Map<String, Any?>?
    ) : CollectionDetailScreenEvents()

    data class LogCtaAnalytics(
        val ctaTitle: String,
        val screenID: String
    ) : CollectionDetailScreenEvents()

    data class LogShareFailed(val exception: Exception) : CollectionDetailScreenEvents()

    /**
     * The content title is optional, and only the gallery name is required.
     */
    data class ShowShareUI(
        val galleryName: String,
        val contentTitle: String?
    ) : CollectionDetailScreenEvents()
}
