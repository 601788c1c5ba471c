/*
 * Defines the three events a multi-select gallery screen sends: a gallery fetch, a pagination
 * request and a call-to-action analytics log.
 */
package com.zenlevia.collectiondetail.multiselect

sealed class CollectionMultiSelectEvents {
    data class FetchRunwayImages(val slug: String, val currentGalleryName: String) :
        CollectionMultiSelectEvents()

    object PaginateRunwayImages : CollectionMultiSelectEvents()

    data class LogCtaAnalytics(val ctaTitle: String, val screenID: String) :
        CollectionMultiSelectEvents()
}
