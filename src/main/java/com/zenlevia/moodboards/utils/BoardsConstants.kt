/*
 * Holds the route strings and the paging and layout constants for the boards screens.
 */
package com.zenlevia.moodboards.utils

const val BOARDS_HOME = "boards_home"
const val BOARD_DETAIL_HOME = "board_detail_home"
const val BOARD_DETAIL_IS_FULL_SCREEN = "board-id-path-param"
const val BOARD_ID_PATH_PARAM = "board-id-path-param"
const val BOARD_DETAIL_ROUTE = "board_detail_home/{board-id-path-param}"
const val BOARD_DETAIL_ROUTE_FULL_SCREEN = "board_detail_home/{board-id-path-param}/{board-id-path-param}"
const val BOARDS_FETCH_LIMIT = 20
/**
 * Evaluates to 19, one below BOARDS_FETCH_LIMIT of 20.
 */
const val FIRST_TIME_BOARDS_FETCH = BOARDS_FETCH_LIMIT - 1
const val BOARDS_ITEM_ASPECT_RATIO = 0.58f
