/*
 * Holds the app-wide bottom navigation bar state in one StateFlow: callers change it through
 * updateNavigationBarVisibility, and observers read the read-only view.
 */
package com.zenlevia.common.bottomView

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object NavigationBarConfigurable {

    private val bottomNavigationMutableState =
        MutableStateFlow(NavigationBarState.INITIAL)

    val bottomNavigationState: StateFlow<NavigationBarState> = bottomNavigationMutableState.asStateFlow()

    /**
     * Entering multi-select hides the bar, and leaving it shows the bar; INITIAL is only the value
     * before the first call.
     */
    fun updateNavigationBarVisibility(inMultiSelect: Boolean) {
        bottomNavigationMutableState.value = if (inMultiSelect) NavigationBarState.HIDE
        else  NavigationBarState.SHOW
    }
}
