/*
 * Lists gallery types as Apollo enum values, each keyed by its raw string.
 */
package com.zenlevia.data.type

import com.apollographql.apollo.api.EnumValue

enum class FashionGalleryTypeEnum(override val rawValue: String) : EnumValue {

    ATMOSPHERE("atmosphere"),

    BEAUTY("beauty"),

    COLLECTION("collection"),

    DETAIL("detail"),

    FRONTROW("frontRow"),

    /**
     *  Fallback constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object{
        /**
         * Matches raw strings exactly and case-sensitively, so an unmatched value such as
         * "frontrow" falls back to UNKNOWN__.
         */
        fun safeValueOf(rawValue: String) = FashionGalleryTypeEnum.values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }

}
