/*
 * Visibility states for the bottom bar, where INITIAL means no update has been requested yet.
 */
package com.zenlevia.common.bottomView

enum class NavigationBarState {
    INITIAL,
    HIDE,
    SHOW
}
