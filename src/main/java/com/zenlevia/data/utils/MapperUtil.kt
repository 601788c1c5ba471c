package com.zenlevia.data.utils

import com.zenlevia.content.fragment.ContentDetail

// setting featured show boolean value on show  by checking its applicable functional tags

fun isFeaturedShow(asFashionShowV2: ContentDetail.AsFashionShowV2): Boolean {
    // A show is featured when any functional tag slug exactly equals "issponsored". The match is
    // case-sensitive.
    return asFashionShowV2.functionalTags.any { it.slug == "issponsored" }
}
