package com.zenlevia.common.baseAdapter

import android.view.View
import androidx.annotation.LayoutRes

/**
 * layout must be a layout resource id; it becomes the row's view type.
 */
interface BaseHolder {
    @get:LayoutRes
    val layout: Int
    fun displayView(rootView: View)
}
