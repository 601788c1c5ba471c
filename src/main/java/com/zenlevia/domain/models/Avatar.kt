/*
 * Pairs an avatar's uuid and status string with its media.
 */
package com.zenlevia.domain.models

data class Avatar(
    val uuid: String,
    val media: ProductMedia,
    val status:String
)
