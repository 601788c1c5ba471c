/*
 * Holds four required, non-null media strings for one product.
 */
package com.zenlevia.domain.models

data class ProductMedia(
    val main : String,
    val cover : String,
    val source : String,
    val small : String
)
