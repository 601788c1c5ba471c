/*
 * Describes one bookmarked image; every field is nullable, mutable and defaults to null, with
 * width and height stored as Floats.
 */
package com.zenlevia.domain.models

data class Bookmark(
    var bookmarkId: Int? = null,
    var copilotId: String? = null,
    var meta: String? = null,
    var imageURL: String? = null,
    var width: Float? = null,
    var height: Float? = null,
    var credit: String? = null
)
