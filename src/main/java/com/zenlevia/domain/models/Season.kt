/*
 * Describes a season; every property is mutable and nullable, but featured and major start as
 * false rather than null.
 */
package com.zenlevia.domain.models

data class Season(
        var id: String? = null,
        var name: String? = null,
        var year: Int? = null,
        var slug: String? = null,
        var featured: Boolean? = false,
        var major: Boolean? = false,
        var gmtPubUpdate: String? = null) {

}
