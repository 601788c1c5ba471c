/*
 * Pairs a nullable name with a nullable tag.
 */
package com.zenlevia.featuredshows.model

data class Filter(
    val name: String?,
    val tag: String?,
)
