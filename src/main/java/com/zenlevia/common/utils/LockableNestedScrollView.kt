/*
 * A NestedScrollView whose touch scrolling can be switched off. While scrollable is false, both
 * touch handlers return false without calling super, so the view neither intercepts nor consumes
 * touches. Scrolling from code is untouched because no scroll methods are overridden.
 */
package com.zenlevia.common.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableNestedScrollView : NestedScrollView {

    private var scrollable = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle)


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // With && short-circuiting, a locked view skips super, so no drag or fling state is
        // updated.
        return (scrollable && super.onTouchEvent(ev))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return (scrollable && super.onInterceptTouchEvent(ev))
    }


    fun setScrollingEnabled(enabled: Boolean) {
        scrollable = enabled
    }

}
