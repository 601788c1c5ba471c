/*
 * Holds one review; only the author name is required, and body, author URL and date may be null.
 */
package com.zenlevia.domain.models

data class Review(
        val body: String?,
        val authorName: String,
        val authorUrl: String? = null,
        val pubDate: String?,
)
