/*
 * Tells a caller whether a modal bottom sheet is hidden, passing true to onClose when hidden and
 * false otherwise.
 */
package com.zenlevia.composecomponent.compositecomposable

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow

@Composable
fun BottomSheetStateHandler(
    appBottomSheetState: ModalBottomSheetState,
    onClose: (isClosed: Boolean) -> Unit
) {
    // Keyed on Unit, so later state objects passed in are ignored.
    LaunchedEffect(Unit) {
        // Emits at start, then on each change.
        snapshotFlow { appBottomSheetState.currentValue }
            .collect {
                when (it) {
                    ModalBottomSheetValue.Hidden -> onClose(true)
                    ModalBottomSheetValue.Expanded -> onClose(false)
                    ModalBottomSheetValue.HalfExpanded -> onClose(false)
                }
            }
    }
}
