/*
 * Holds an avatar job's status string and error; imageUrl defaults to null and is mutable, so it
 * can be filled in later.
 */
package com.zenlevia.domain.models

data class AvatarStatusResponse(
    val status: String,
    val error: AvatarStatusError,
    var imageUrl: String? = null
)
