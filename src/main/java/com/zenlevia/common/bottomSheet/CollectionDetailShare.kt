/*
 * Share payload for a collection; mimeType defaults to any text type.
 */
package com.zenlevia.common.bottomSheet

import android.net.Uri

data class CollectionDetailShare(
    val shareBody: String = "",
    val link: String = "",
    val uri: Uri? = null,
    val mimeType: String = "text/*"
)
