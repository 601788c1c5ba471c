/*
 * Implemented by hosting activities so fragments can show or hide the bottom bar.
 */
package com.zenlevia.common.baseModule

interface BottomBarAppearance {
    fun show()
    fun hide()
}
