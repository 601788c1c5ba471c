/*
 * Mutable state holder for runway images, a result count and optional title, location and
 * publication-date text, all defaulting to empty.
 */
package com.zenlevia.lightbox.model

import com.zenlevia.domain.models.RunwayImage

data class LightBoxDataModel(
    var runwayImageList: ArrayList<RunwayImage> = arrayListOf(),
    var numberOfResults: Int = 0,
    var streetStyleTitle: String? = null,
    var location: String? = null,
    var pubDate: String? = null,
)
