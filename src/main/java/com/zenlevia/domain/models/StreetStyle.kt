/*
 * Every field is a nullable var that defaults to null, so a StreetStyle can start empty and be
 * filled in later.
 */
package com.zenlevia.domain.models

import androidx.annotation.Keep

@Keep
data class StreetStyle(
    var id: String? = null,
    var contentUrl: String? = null,
    var slug: String? = null,
    var title: String? = null,
    var toutImage: String? = null,
    var resizedUrl: String? = null,
    var isLandscape: Boolean? = null,
    var galleryItemCount: Int? = null
)
