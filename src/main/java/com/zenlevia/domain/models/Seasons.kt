/*
 * Wraps a list of Season values in a single object.
 */
package com.zenlevia.domain.models

data class Seasons(
    val seasonsList: List<Season>
)
