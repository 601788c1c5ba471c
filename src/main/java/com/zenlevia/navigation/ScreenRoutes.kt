/*
 * Route strings used by Screen. Brace-wrapped segments are placeholders that must be filled with
 * values to build a concrete route, so LIGHT_BOX takes three values and COLLECTION_DETAIL one.
 */
package com.zenlevia.navigation

const val LATEST_SHOWS = "latest_shows"
const val LIGHT_BOX = "light_box/{uri-slug-path-param}/{gallery-type-path-param}/{item_position_path_param}"
const val COLLECTION_DETAIL = "collection_detail/{uri-slug-path-param}"
const val ALL_SHOWS_ROUTE = "all_shows/{slug-path-param}"
const val VOGUE_RUNWAY = "vogue_runway_activity"
const val STREET_STYLE = "street_style"
const val PROFILE = "profile"
const val SEARCH = "search"
const val BOARDS_ROUTE = "boards"
const val SIGN_IN = "sign_in"
const val SIGN_IN_ACTIVITY = "sign_in_activity"
