/*
 * Maps each ShareGalleryType to a pair of string resource IDs, the share prompt first and the
 * details title second, for the caller to resolve. JvmName makes Java callers see this function
 * under ShareGalleryTypeKt rather than a name taken from the file.
 */
@file:JvmName("ShareGalleryTypeKt")

package com.zenlevia.common.utils

import com.zenlevia.common.R

fun getShareHeadersByGalleryType(shareGalleryType: ShareGalleryType): Pair<Int, Int> {
    // Default Share Types
    var shareTextResId = R.string.share_this_collection
    var galleryTextResId = R.string.collection_details
    // The when names every constant, so the returned pair always comes from a branch; the initial
    // values match COLLECTION.
    when (shareGalleryType) {
        ShareGalleryType.COLLECTION -> {
            shareTextResId = R.string.share_this_collection
            galleryTextResId = R.string.collection_details
        }
        ShareGalleryType.GALLERY -> {
            shareTextResId = R.string.share_this_gallery
            galleryTextResId = R.string.gallery_details
        }
        ShareGalleryType.LOOK -> {
            shareTextResId = R.string.share_this_look
            galleryTextResId = R.string.look_details
        }
        ShareGalleryType.PHOTO -> {
            shareTextResId = R.string.share_this_photo
            galleryTextResId = R.string.photo_details
        }
    }
    return Pair(shareTextResId, galleryTextResId)
}
