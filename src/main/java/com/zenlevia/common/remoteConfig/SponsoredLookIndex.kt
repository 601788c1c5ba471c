/*
 * Mutable holder for an optional list of integer indices.
 */
package com.zenlevia.common.remoteConfig

data class SponsoredLookIndex (
    var index: MutableList<Int>? = null
)
