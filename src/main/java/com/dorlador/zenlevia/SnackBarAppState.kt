/*
 * Holds a scaffold state and a coroutine scope so that non-suspending code can show snackbars;
 * showSnackbar launches the suspending host call in the held scope and returns at once.
 */
package com.dorlador.zenlevia

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SnackBarAppState(
    val scaffoldState: ScaffoldState,
    val snackbarScope: CoroutineScope
) {

    fun showSnackbar(
        message: String,
        actionLabel: String?,
        duration: SnackbarDuration = SnackbarDuration.Short
    ) {
        snackbarScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = duration
            )
        }
    }
}
