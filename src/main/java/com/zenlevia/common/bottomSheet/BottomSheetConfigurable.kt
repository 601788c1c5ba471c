/*
 * Keeps one app-wide bottom sheet state in a StateFlow. Callers change it through
 * updateBottomSheetState or closeBottomSheet, and observers collect the read-only
 * bottomSheetState.
 */
package com.zenlevia.common.bottomSheet

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

object BottomSheetConfigurable {

    //mutable
    private val bottomSheetStateMutable = MutableStateFlow(ModalBottomSheetState())

    //immutable
    val bottomSheetState =
        bottomSheetStateMutable.asStateFlow()

    fun updateBottomSheetState(
        bottomSheetContent: BottomSheetContent,
        bottomSheetType: BottomSheetType,
        bottomSheetActionType: BottomSheetAction
    ) {
        // update applies the change atomically against concurrent writers; copy takes content,
        // type and action positionally, in declaration order.
        bottomSheetStateMutable.update {
            it.copy(
                bottomSheetContent,
                bottomSheetType,
                bottomSheetActionType
            )
        }
    }

    /**
     * Reuses the current content and type and changes only the action to HIDE, so observers hide
     * the sheet without losing what it showed.
     */
    fun closeBottomSheet(){
        updateBottomSheetState(
            bottomSheetStateMutable.value.bottomSheetContent,
            bottomSheetStateMutable.value.bottomSheetType,
            BottomSheetAction.HIDE
        )
    }
}
