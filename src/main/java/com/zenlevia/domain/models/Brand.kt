/*
 * Holds a brand's id, name and slug as nullable, mutable strings that default to null.
 */
package com.zenlevia.domain.models

data class Brand(
    var id: String? = null,
    var name: String? = null,
    var slug: String? = null
)
