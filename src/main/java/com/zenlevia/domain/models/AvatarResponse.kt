/*
 * Carries an avatar's uuid, status string and media, as Avatar does.
 */
package com.zenlevia.domain.models

data class AvatarResponse(
    val uuid: String,
    val status:String,
    val media: ProductMedia
    )
