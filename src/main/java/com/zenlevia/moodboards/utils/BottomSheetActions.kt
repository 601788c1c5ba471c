/*
 * Lists the board actions offered from the bottom sheet, plus a none-selected value.
 */
package com.zenlevia.moodboards.utils

enum class BottomSheetActions {
    SAVE_IMAGES_TO_ANOTHER_BOARD,
    SELECT_IMAGES_TO_REMOVE,
    CREATE_BOARD,
    NO_BOARD_ACTION_SELECTED,
}
