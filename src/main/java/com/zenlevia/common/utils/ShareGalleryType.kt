/*
 * Kinds of shared content, each selecting its own pair of share headers.
 */
package com.zenlevia.common.utils

enum class ShareGalleryType {
    COLLECTION,
    LOOK,
    GALLERY,
    PHOTO
}
