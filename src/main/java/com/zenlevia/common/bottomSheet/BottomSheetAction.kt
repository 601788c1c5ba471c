/*
 * Lists the visibility commands a sheet state can carry; INITIAL is the default before any update.
 */
package com.zenlevia.common.bottomSheet

enum class BottomSheetAction {
    INITIAL,
    HIDE,
    SHOW
}
