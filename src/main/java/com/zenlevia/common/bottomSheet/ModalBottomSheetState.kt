/*
 * Snapshot of the shared sheet; defaults give initial content, the empty layout and the INITIAL
 * action.
 */
package com.zenlevia.common.bottomSheet

data class ModalBottomSheetState(
    val bottomSheetContent: BottomSheetContent = BottomSheetContent.InitialSheetContent,
    val bottomSheetType: BottomSheetType = BottomSheetType.EMPTY_UI_SHEET,
    val bottomSheetActionType: BottomSheetAction = BottomSheetAction.INITIAL
)
