/*
 * Describes one board for display; every field is nullable and defaults to null, so partial data
 * is allowed.
 */
package com.zenlevia.common.bottomSheet

data class Board(
    val id: Int? = null,
    val name: String? = null,
    val totalBookmarks: Int? = null,
    val thumbnailUrl: String? = null,
    val thumbnailWidth: Int? = null,
    val thumbnailHeight: Int? = null,
)
