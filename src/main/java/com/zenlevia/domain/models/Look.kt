/*
 * Pairs a look's id and image with a mutable selected flag, initially false.
 */
package com.zenlevia.domain.models

data class Look(
        val uuid: String,
        val imgUrl: String,
        var selected: Boolean = false
)
