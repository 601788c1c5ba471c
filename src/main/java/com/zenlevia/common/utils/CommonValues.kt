/*
 * String, number and aspect-ratio constants used to match and build content keys, URLs and labels.
 * Several pairs differ only in spelling or spacing, such as front-row and front row or detail and
 * details, and GalleryType.getGalleryQueryString maps both forms to one query value.
 */
package com.zenlevia.common.utils

const val DASH = "-"
const val STREET_STYLE = "streetStyle"
const val RED_CARPET_STRING = "RED CARPET"
/**
 * The hyphenated form, unlike FRONT_ROW_STRING with its space, and both resolve to FRONT_ROW in
 * GalleryType.
 */
const val FRONT_ROW_STRING_ = "front-row"
const val FRONT_ROW_STRING = "front row"
const val BEAUTY_STRING = "beauty"
const val ATMOSPHERE_STRING = "atmosphere"
const val COLLECTION_STRING = "collection"
const val DETAIL_STRING = "detail"
const val DETAILS_STRING = "details"
const val SLIDE_SHOW = "slideshow"
const val REVIEW_STRING = "review"
const val LIVESTREAM_STRING = "livestream"
const val LOOKS_STRING = "looks"
const val ANDROID = "android"
const val SPONSORED = "Sponsored"
const val COLLECTION = "collection"
const val DESIGNER_TAB_NAME = "Designers"
const val SEASON_TAB_NAME = "Seasons"
const val DESIGNER = "designer"
const val AVATAR_STRING = "avatars"
const val DELETED_SUCCESSFULLY = "deleted successfully"
const val REFERENCE = "reference"
const val AUTH_SERVICE_ERROR = "Authorization Service Error"
const val LANDSCAPE_ASPECT_RATIO = 1.45f
const val ZERO_POINT_SEVEN_FIVE = 0.75f
const val PORTRAIT_ASPECT_RATIO = 0.67f
const val INIT_INT_VALUE = 0
const val INIT_FLOAT_VALUE = 0.0f
const val BASE_VOGUE_URL = "https://www.fashion.example/"
const val ALL_SAVED_LOOKS = "All Saved Images"
const val FILTER = "filter"
const val BRANDS = "brands"
const val BRAND_SLUG = "brandSlug"
const val SEASON_SLUG = "seasonSlug"
const val GALLERY_TYPE = "galleryType"
/**
 * Begins with '?', so it can only be appended to a URL that has no query string yet.
 */
const val URL_EXTENSION = "?w=300&h=300"
const val DOT = "."
const val START_INDEX = 0
const val HASH = "#"
const val EMPTY_STRING = ""
const val SPLIT_SLASH = "/"
const val ALL_SEASON = "All Seasons"
const val DOCUMENT_TYPE = "Photo"
const val SPANCOUNT_FOR_GRID_LAYOUTMANAGER = 2
/**
 * Defined as an alias of HASH, so changing HASH changes this key too.
 */
const val NON_ALPHABET_KEY = HASH
/**
 * Equals the text Kotlin string templates produce for a null reference.
 */
const val NULL_STRING = "null"
/**
 * As a regex this matches any Unicode mark, so after NFD normalization splits é into e plus a
 * combining acute, removing matches leaves e.
 */
const val ACCENTED_CHARS_FORMAT = "\\p{M}"
const val FASHION_SHOW = "fashion-shows"
const val BEST_BEAUTY_STRING = "BEST BEAUTY"
const val BEST_DRESSED_STRING = "BEST DRESSED"
const val CREATE_BOARD_ERROR_STATE = "Error inserting collection : Record already exists."
const val SNAP_CAMERA_UI_DEEP_LINK = "https://www.fashion.example/permissionsFragment"
const val SNAP_FILTER_UI_DEEP_LINK = "https://www.fashion.example/tryOnFiltersFragment"
const val VOGUE_URL = "https://www.fashion.example"
