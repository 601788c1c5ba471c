/*
 * Mutable, all-nullable metadata holder, turned into JSON and back by MetaDetailConfiguration.
 */
package com.zenlevia.common.utils

data class MetaDetail(
    var slug: String? = null,
    var brandName: String? = null,
    var seasonName: String? = null,
    var streetStyleTitle: String? = null
)
