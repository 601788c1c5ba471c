/*
 * Groups four media strings, main, cover, source and small, that TryOnItemsObject holds as its
 * media.
 */
package com.zenlevia.domain.models

import androidx.annotation.Keep

@Keep
data class TryOnMediaAllObject(
    val main: String,
    val cover: String,
    val source: String,
    val small: String
)
