/*
 * Holds an error's numeric code, message text and status string.
 */
package com.zenlevia.domain.models

data class AvatarStatusError(
    val code:Int,
    val message:String,
    val status:String
)
