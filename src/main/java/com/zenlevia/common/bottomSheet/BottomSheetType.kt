/*
 * Names which sheet layout to show; EMPTY_UI_SHEET is the default in ModalBottomSheetState.
 */
package com.zenlevia.common.bottomSheet

enum class BottomSheetType {
    CREATE_BOARD,
    RENAME_BOARD,
    SAVED_BOARD,
    MENU_BOARD,
    SHARE_SHEET,
    EMPTY_UI_SHEET

}
