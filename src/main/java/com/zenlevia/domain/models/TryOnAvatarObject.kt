/*
 * Holds one try-on avatar: its uuid, a TryOnMediaObject and a status string.
 */
package com.zenlevia.domain.models

import androidx.annotation.Keep

@Keep
data class TryOnAvatarObject(
    val uuid: String,
    val media: TryOnMediaObject,
    val status: String
)
