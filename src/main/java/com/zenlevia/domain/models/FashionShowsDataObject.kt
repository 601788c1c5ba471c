/*
 * Bundles a list of fashion shows with paging fields: a cursor, a next-page flag defaulting to
 * true, and a result count.
 */
package com.zenlevia.domain.models

import java.util.ArrayList

data class FashionShowsDataObject(
    var fashionShowList: ArrayList<FashionShow> = arrayListOf(),
    var cursorPointer: String = "",
    var hasNextPage: Boolean = true,
    var numberOfResults: Int = 0
)
