/*
 * Lists the actions that can be taken on a board, plus a none-selected value.
 */
package com.zenlevia.moodboards.utils

enum class BoardActions {
    SAVE_IMAGES_TO_ANOTHER_BOARD,
    SELECT_IMAGES_TO_REMOVE,
    RENAME_BOARD,
    DELETE_BOARD,
    NO_BOARD_ACTION_SELECTED,
}
