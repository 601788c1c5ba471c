package com.zenlevia.content.type

import com.apollographql.apollo.api.EnumValue

/**
 * The type of fashion gallery
 */
enum class FashionGalleryTypeEnum(override val rawValue: String) : EnumValue {
    ATMOSPHERE("atmosphere"),
    BEAUTY("beauty"),
    COLLECTION("collection"),
    DETAIL("detail"),
    /**
     * The raw value is camel-cased, so matching on it is case-sensitive.
     */
    FRONTROW("frontRow"),
    /**
     * Fallback for raw values that match none of the other constants
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Unrecognised raw values map to UNKNOWN__ instead of throwing, so new server types still
         * parse.
         */
        fun safeValueOf(rawValue: String): FashionGalleryTypeEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
