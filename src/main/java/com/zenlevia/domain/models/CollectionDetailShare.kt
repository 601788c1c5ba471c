/*
 * Pairs a share message body with an image URL string for sharing.
 */
package com.zenlevia.domain.models

data class CollectionDetailShare(
    val shareBody: String,
    val imageURL: String
)
