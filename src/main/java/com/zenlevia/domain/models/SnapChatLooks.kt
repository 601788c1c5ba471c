/*
 * Wraps a mutable ArrayList of Look values in a single object.
 */
package com.zenlevia.domain.models

data class SnapChatLooks(
    val looks: ArrayList<Look>
)
