/*
 * Pairs a url and uuid with the nested AvatarSignedUrlFields object.
 */
package com.zenlevia.domain.models

data class AvatarSignedUrlResponse(
    val url:String,
    val uuid:String,
    val fields: AvatarSignedUrlFields
    )
