/*
 * Describes one try-on item by its uuid, TryOnMediaAllObject media, title, link and status.
 */
package com.zenlevia.domain.models

import androidx.annotation.Keep

@Keep
data class TryOnItemsObject(
    val uuid: String,
    val media: TryOnMediaAllObject,
    val title: String,
    val link: String,
    val status: String
)
