/*
 * Copies the shared navigation bar state into Compose state owned by the caller. HIDE clears
 * bottomBarState, SHOW sets it and resets the nested-scroll offset to zero, and INITIAL leaves
 * both untouched. Collecting the flow makes this recompose on each change.
 */
package com.zenlevia.common.bottomView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState

@Composable
fun NavigationBarStateManager(
    bottomBarState: MutableState<Boolean>,
    navigationBarNestedScrollConnection: MutableState<Float>
) {
    when (NavigationBarConfigurable.bottomNavigationState.collectAsState().value) {
        NavigationBarState.HIDE -> bottomBarState.value = false
        NavigationBarState.SHOW -> {
            bottomBarState.value = true
            navigationBarNestedScrollConnection.value = 0F
        }
        else -> Unit
    }
}
