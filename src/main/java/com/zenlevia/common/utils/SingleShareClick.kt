package com.zenlevia.common.utils

import android.view.View

/**
 * Ignores further clicks on the view for half a second after a click.
 */
fun getSingleClick(view: View) {
    if (view.isClickable) {
        view.isClickable = false
        // A second click inside the window is dropped because the view is not clickable. Calls
        // while it is already unclickable do nothing.
        view.postDelayed({ view.isClickable = true }, ENABLE_CLICK)
    }
}
