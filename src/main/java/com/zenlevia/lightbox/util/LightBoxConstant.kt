/*
 * Holds lightbox constants and builds the share text for collection and street-style images. Each
 * item share link is the image URL with the look number added as a fragment by getShareURL.
 */
package com.zenlevia.lightbox.util

import com.zenlevia.domain.models.CollectionGalleryInput

object LightBoxConstant {
    const val AD_SLOT_POSITION: Int = 5
    const val LOOK: String = "Look"
    const val LIGHTBOX_DEEPLINK: String = "https://www.catwalk.example/{fashion-shows}/{season-slug-path-param}/{brand-slug-path-param}/{slideshow}/{galleryType}#{show_index_path_param}"
    const val LIGHTBOX_DEEPLINK_STREET_STYLE: String = "https://www.catwalk.example/{season-slug-path-param}/{brand-slug-path-param}#{show_index_path_param}"
    const val LIGHT_BOX_HOME : String ="light_box_home"

    /**
     * Builds four lines: the brand and season title, a sentence naming that collection, "Look"
     * with the number, and the share link. For look 7 the third line is Look7, because no space is
     * put in.
     */
    fun getImageDetails(
        lookNumber : Int,
        collectionGalleryInput: CollectionGalleryInput?,
        imageUrl: String,
    ): String {
        val previewTitle = "${collectionGalleryInput?.brandName}" + " " + "${collectionGalleryInput?.seasonName}"
        val collectionDetail = necTitledBuilder(previewTitle)
        return StringBuilder()
            .append(previewTitle)
            .append("\n")
            .append(collectionDetail)
            .append("\n")
            .append(LOOK + lookNumber)
            .append("\n")
            .append(getShareURL(imageUrl,lookNumber))
            .toString()
    }

    fun getShareStringForStreetStyle(
        lookNumber: Int,
        imageUrl: String,
        streetStyleTitle : String?,
        isItemShare: Boolean,
    ): String {
        // Only item shares get the look fragment; otherwise the bare image URL is shared.
        val shareURL =
            if(isItemShare) getShareURL(imageUrl, lookNumber) else imageUrl

        return StringBuilder()
            .append(streetStyleTitle)
            .append("\n")
            .append(shareURL)
            .toString()
    }

    private fun necTitledBuilder(collectionName: String): String {
        return "Fashion Show Collection: See the complete "
            .plus(collectionName)
            .plus(" collection.")
    }

    /**
     * For imageUrl u and look 3 this returns u#3.
     */
    fun getShareURL(imageUrl : String,lookNumber: Int) : String{
        return "$imageUrl#$lookNumber"
    }
}
