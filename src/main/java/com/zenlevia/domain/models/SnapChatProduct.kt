/*
 * Holds one product entry, pairing its uuid with its ProductMedia and a title.
 */
package com.zenlevia.domain.models

import androidx.annotation.Keep

@Keep
data class SnapChatProduct(
    val uuid: String,
    val media: ProductMedia,
    val title: String
)
