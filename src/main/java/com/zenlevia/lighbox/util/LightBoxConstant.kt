/*
 * Builds the text shared for one collection look and maps raw content-type keys to display labels.
 */
package com.zenlevia.lighbox.util

import com.zenlevia.domain.models.CollectionGalleryInput

object LightBoxConstant {
    const val AD_SLOT_POSITION = 5
    private const val NEW_LINE = "\n"
    private const val LOOK = "Look "
    private const val HASH = "#"

    private const val COLLECTION_STRING = "collection"
    private const val BEAUTY_STRING = "beauty"
    private const val DETAIL_STRING = "detail"
    private const val ATMOSPHERE_STRING = "atmosphere"
    private const val FRONT_ROW_STRING = "frontRow"

    /**
     * Joins collection name, description, look label and URL with newlines; for brand X, season Y,
     * look 3 and URL u it returns "X Y", "Fashion Show Collection: See the complete X Y
     * collection.", "Look 3", "u#3" on four lines.
     */
    fun getImageDetails(
        lookNumber: Int,
        collectionGalleryInput: CollectionGalleryInput,
        imageUrl: String,
    ): String {
        val collectionName = collectionGalleryInput.brandName + " " + collectionGalleryInput.seasonName
        return collectionName + NEW_LINE + getCollectionDetail(collectionName) + NEW_LINE + LOOK + lookNumber + NEW_LINE + imageUrl + HASH + lookNumber
    }

    private fun getCollectionDetail(collectionDescription: String): String {
        return "Fashion Show Collection: See the complete $collectionDescription collection."
    }

    /**
     * Matching is exact and case-sensitive; null or any unknown key, such as "Beauty", falls back
     * to "Collection".
     */
    fun getContentType(contentType: String?): String {
        return when (contentType) {
            COLLECTION_STRING -> "Collection"
            BEAUTY_STRING -> "Beauty"
            DETAIL_STRING -> "Details"
            ATMOSPHERE_STRING -> "Atmosphere"
            FRONT_ROW_STRING -> "Front Row"
            else -> "Collection"
        }
    }
}
