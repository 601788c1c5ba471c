/*
 * Maps gallery names to the raw values used in queries, folding spelling variants into one value
 * each.
 */
package com.zenlevia.common.utils

enum class GalleryType(val rawValue: String) {
    ATMOSPHERE("atmosphere"),
    BEAUTY("beauty"),
    COLLECTION("collection"),
    FRONT_ROW("frontRow"),
    DETAIL("details"),
    UNKNOWN("unknown");

    companion object{
        /**
         * For example, "front row" and "front-row" both give "frontRow", and "detail" gives
         * "details"; unmatched input such as "looks" is returned unchanged, not as UNKNOWN.
         */
        fun getGalleryQueryString(rawValue: String): String {
            return when (rawValue) {
                COLLECTION_STRING -> COLLECTION.rawValue
                BEAUTY_STRING -> BEAUTY.rawValue
                DETAIL_STRING -> DETAIL.rawValue
                ATMOSPHERE_STRING -> ATMOSPHERE.rawValue
                FRONT_ROW_STRING -> FRONT_ROW.rawValue
                FRONT_ROW_STRING_ -> FRONT_ROW.rawValue
                DETAILS_STRING -> DETAIL.rawValue
                else -> rawValue
            }
        }
    }
}
