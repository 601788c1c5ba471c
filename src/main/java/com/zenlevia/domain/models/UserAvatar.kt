/*
 * Avatar list entry whose mutable selected flag defaults to false and counts in data-class
 * equality.
 */
package com.zenlevia.domain.models

data class UserAvatar(
    val uuid: String,
    val imageUrl: String,
    var selected: Boolean = false
)
