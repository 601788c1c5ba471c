/*
 * Holds one app-wide snack bar state in a StateFlow; callers push content and type to show a snack
 * bar, then reset it to the defaults afterwards.
 */
package com.zenlevia.common.snackbar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

object SnackBarConfigurable {

    private val snackBarStateMutable = MutableStateFlow(
        SnackBarState()
    )
    val snackBarState = snackBarStateMutable.asStateFlow()

    fun updateSnackBar(
        snackBarContent: SnackBarContent,
        snackBarType: SnackBarType,
        snackBarAction: SnackBarAction = SnackBarAction.SHOW
    ) {
        snackBarStateMutable.update {
            // Positional copy arguments rely on SnackBarState's parameter order: content, type,
            // action.
            it.copy(snackBarContent, snackBarType, snackBarAction)
        }
    }

    fun resetSnackBarState() {
        // Defaults come from a fresh SnackBarState, so a reset matches its constructor defaults.
        val initialState = SnackBarState()
        snackBarStateMutable.update {
            it.copy(
                snackBarContent = initialState.snackBarContent,
                snackBarType = initialState.snackBarType,
                snackBarAction = initialState.snackBarAction
            )
        }
    }

}
