/*
 * Lets a web view share vertical touch scrolling with nested-scrolling parents. The
 * nested-scrolling overrides all forward to nestedHelper, and onTouchEvent drives them: a down
 * starts a vertical nested scroll, and each move first offers the distance to the parent, then
 * lets the web view scroll, then reports the rest. Up or cancel ends the session. Because the
 * parent may move this view on screen, lastY and nestedScrollOffset keep later events in a steady
 * coordinate frame.
 */
package app.webview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.urbanairship.webkit.AirshipWebView
import t1.o_2
import t1.p_2

/**
 * A WebView that takes part in nested scrolling with its parent views.
 */
public abstract class NestedScrollWebView(context: Context, attributeSet: AttributeSet?) :
    AirshipWebView(context, attributeSet, 0, 0), o_2 {

    init {
        L = false
        if (!isInEditMode) {
            e(context, attributeSet, 0)
        }
    }

    /**
     * Must stay above the init block that calls setNestedScrollingEnabled, since Kotlin runs
     * property initializers and init blocks in textual order and the helper would otherwise be
     * unset there.
     */
    public val nestedHelper = p_2(this)
    /**
     * windowOffset and consumed are reused on every move, and index 1 holds the vertical value.
     */
    public val windowOffset = IntArray(2)
    public val consumed = IntArray(2)
    /**
     * Total vertical distance the parent has moved this view during the current gesture; it is
     * reset on each down.
     */
    public var nestedScrollOffset = 0
    public var lastY = 0

    init {
        setNestedScrollingEnabled(true)
    }

    final override fun isNestedScrollingEnabled(): Boolean {
        return nestedHelper.d
    }

    public override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedHelper.g(enabled)
    }

    final override fun startNestedScroll(axes: Int): Boolean {
        return nestedHelper.h(axes, 0)
    }

    final override fun stopNestedScroll() {
        nestedHelper.i(0)
    }

    final override fun hasNestedScrollingParent(): Boolean {
        return nestedHelper.f(0)
    }

    final override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        return nestedHelper.d(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0, null)
    }

    final override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return nestedHelper.c(dx, dy, 0, consumed, offsetInWindow)
    }

    final override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return nestedHelper.a(velocityX, velocityY, consumed)
    }

    final override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedHelper.b(velocityX, velocityY)
    }

    final override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Works on a copy so the shifted coordinates never reach the caller's event, and the copy
        // is recycled after the branch returns.
        val trackedEvent = MotionEvent.obtain(ev)
        val action = trackedEvent.action
        if (action == MotionEvent.ACTION_DOWN) {
            nestedScrollOffset = 0
        }

        // Read before any shift so lastY is tracked in raw event coordinates.
        val eventY = trackedEvent.y.toInt()
        // Shift the event by the distance the parent has already scrolled.
        trackedEvent.offsetLocation(0F, nestedScrollOffset.toFloat())
        return when (action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The web view sees the lift before the nested scroll is stopped.
                val result = super.onTouchEvent(trackedEvent)
                stopNestedScroll()
                result
            }

            MotionEvent.ACTION_DOWN -> {
                val result = super.onTouchEvent(trackedEvent)
                lastY = eventY
                startNestedScroll(View.SCROLL_AXIS_VERTICAL)
                result
            }

            MotionEvent.ACTION_MOVE -> {
                // The value is positive when the finger moves up. Example: lastY 500 and eventY
                // 480 give 20; if the parent consumes 15 and moves the view by -15, deltaY becomes
                // 5 and lastY 495.
                var deltaY = lastY - eventY
                if (dispatchNestedPreScroll(0, deltaY, consumed, windowOffset)) {
                    deltaY -= consumed[1]
                    lastY = eventY - windowOffset[1]
                    trackedEvent.offsetLocation(0f, -windowOffset[1].toFloat())
                    nestedScrollOffset += windowOffset[1]
                } else {
                    lastY = eventY
                }

                val handled = super.onTouchEvent(trackedEvent)
                // Passes the remaining deltaY to the parent as unconsumed distance and folds any
                // further view movement into the offset and lastY.
                if (dispatchNestedScroll(0, windowOffset[1], 0, deltaY, windowOffset)) {
                    trackedEvent.offsetLocation(0f, windowOffset[1].toFloat())
                    nestedScrollOffset += windowOffset[1]
                    lastY -= windowOffset[1]
                }

                handled
            }

            else -> super.onTouchEvent(trackedEvent)
        }.also { trackedEvent.recycle() }
    }
}
