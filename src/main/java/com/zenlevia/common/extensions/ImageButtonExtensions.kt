/*
 * Performs a click and shows the pressed state, then clears it after delay milliseconds.
 */
package com.zenlevia.common.extensions

import android.widget.ImageButton

fun ImageButton.simulateClick(delay: Long = 5L) {
    performClick()
    isPressed = true
    invalidate()
    postDelayed(
        {
            invalidate()
            isPressed = false
        },
        delay
    )
}
