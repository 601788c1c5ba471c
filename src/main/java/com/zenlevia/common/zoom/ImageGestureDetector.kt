/*
 * Turns raw touch events on a view into drag and pinch callbacks on an ImageGestureListener.
 * onTouchEvent passes each event first to a platform ScaleGestureDetector, whose listener reports
 * the scale factor, the focus point and how far the focus moved. The same event then goes to a
 * small state machine that follows one active pointer, waits until it has moved past the system
 * touch slop, and then reports per-event deltas as drags. Pointer id, last position and the
 * dragging flag persist between events, so every event of a gesture must arrive here in order,
 * starting with ACTION_DOWN.
 */
package com.zenlevia.common.zoom

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.ViewConfiguration
import kotlin.math.sqrt

class ImageGestureDetector(context: Context, private val imageGestureListener: ImageGestureListener) {
    private val scaleGestureDetector: ScaleGestureDetector
    private var velocityTracker: VelocityTracker? = null
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private val touchSlop: Float
    /**
     * Kept across events; the matching index is looked up again on each event because pointer
     * indices shift when other fingers go down or up.
     */
    private var activePointerId = INVALID_POINTER_ID
    private var activePointerIndex = 0
    /**
     * Stays false from each ACTION_DOWN until the pointer has travelled at least touchSlop pixels.
     */
    var isDragging = false
        private set

    companion object {
        private const val INVALID_POINTER_ID = -1
        private const val INITIAL_X_Y_INDEX = 0f
        private const val VELOCITY_COMPUTATION_UNITS = 1000
    }

    init {
        val configuration = ViewConfiguration.get(context)
        // Density-scaled distance in pixels that a finger may wander before the movement counts as
        // a drag.
        touchSlop = configuration.scaledTouchSlop.toFloat()
        scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
            private var lastFocusX = INITIAL_X_Y_INDEX
            private var lastFocusY = INITIAL_X_Y_INDEX
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val scaleFactor = detector.scaleFactor
                // Bad factors are rejected without updating lastFocus. Returning false also tells
                // the platform detector not to consume this change, so the next factor is measured
                // against the older span.
                if (java.lang.Float.isNaN(scaleFactor) || java.lang.Float.isInfinite(scaleFactor)) {
                    return false
                }
                if (scaleFactor >= 0) {
                    // The last two arguments are the focus movement since the previous callback,
                    // so a pinch also pans. For example, a focus moving from (100, 200) to (110,
                    // 195) passes (10, -5).
                    imageGestureListener.onScale(scaleFactor, detector.focusX, detector.focusY, detector.focusX - lastFocusX, detector.focusY - lastFocusY)
                    lastFocusX = detector.focusX
                    lastFocusY = detector.focusY
                }
                return true
            }

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                // Resetting at the start of each pinch makes the first onScale report zero focus
                // movement instead of a jump from the previous gesture's focus.
                lastFocusX = detector.focusX
                lastFocusY = detector.focusY
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                // No-op
            }
        })
    }

    val isScaling: Boolean get() = scaleGestureDetector.isInProgress

    fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // The scale detector runs first so that isScaling already reflects this event when the
        // drag code and the listener read it.
        scaleGestureDetector.onTouchEvent(motionEvent)
        return processTouchEvent(motionEvent)
    }

    private fun processTouchEvent(motionEvent: MotionEvent): Boolean {
        val action = motionEvent.action
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> handleUserDownAction(motionEvent)
            MotionEvent.ACTION_POINTER_UP -> handleUserPointerUp(motionEvent)
            MotionEvent.ACTION_MOVE -> handleUserMoveAction(motionEvent)
            MotionEvent.ACTION_UP -> handleUserUpAction(motionEvent)
            MotionEvent.ACTION_CANCEL -> handleUserCancelAction()
            else -> {
                // No-op
            }
        }

        // findPointerIndex returns -1 when the id is no longer in the event; getActiveX and
        // getActiveY then fall back to the primary pointer. An invalid active id is looked up as
        // pointer id 0.
        activePointerIndex = motionEvent.findPointerIndex(if (activePointerId != INVALID_POINTER_ID) activePointerId else 0)
        return true
    }

    private fun handleUserDownAction(motionEvent: MotionEvent) {
        // Each gesture starts by tracking the first pointer, with a fresh VelocityTracker that is
        // recycled again on up or cancel.
        activePointerId = motionEvent.getPointerId(0)
        velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(motionEvent)
        lastTouchX = getActiveX(motionEvent)
        lastTouchY = getActiveY(motionEvent)
        isDragging = false
    }

    private fun handleUserMoveAction(motionEvent: MotionEvent) {
        activePointerIndex = motionEvent.findPointerIndex(if (activePointerId != INVALID_POINTER_ID) activePointerId else 0)
        val x = getActiveX(motionEvent)
        val y = getActiveY(motionEvent)
        val dx = x - lastTouchX
        val dy = y - lastTouchY
        if (!isDragging) {
            // lastTouchX/Y are not advanced until dragging starts, so the slop is measured from
            // the down position. With a slop of 24, a total move of (15, 20) gives 25 and starts
            // the drag. No onDrag is sent on that event, so the first onDrag also includes the
            // distance covered inside the slop.
            isDragging = sqrt((dx * dx + dy * dy).toDouble()) >= touchSlop
        } else {
            imageGestureListener.onDrag(dx, dy)
            lastTouchX = x
            lastTouchY = y
            velocityTracker?.addMovement(motionEvent)
        }
    }

    private fun handleUserCancelAction() {
        activePointerId = INVALID_POINTER_ID
        velocityTracker?.recycle()
        velocityTracker = null
    }

    private fun handleUserUpAction(motionEvent: MotionEvent) {
        activePointerId = INVALID_POINTER_ID
        // The velocity is computed in pixels per second, because the units value is 1000
        // milliseconds.
        if (isDragging && null != velocityTracker) {
            lastTouchX = getActiveX(motionEvent)
            lastTouchY = getActiveY(motionEvent)
            velocityTracker?.addMovement(motionEvent)
            velocityTracker?.computeCurrentVelocity(VELOCITY_COMPUTATION_UNITS)
        }
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * When the followed finger lifts, tracking moves to another finger and the last position is
     * rebased onto it, so the next move's delta does not jump by the distance between the fingers.
     */
    private fun handleUserPointerUp(motionEvent: MotionEvent) {
        val pointerIndex = getPointerIndex(motionEvent.action)
        val pointerId = motionEvent.getPointerId(pointerIndex)
        if (pointerId == activePointerId) {
            // Takes index 1 when the lifting pointer is at index 0, otherwise index 0.
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            activePointerId = motionEvent.getPointerId(newPointerIndex)
            lastTouchX = motionEvent.getX(newPointerIndex)
            lastTouchY = motionEvent.getY(newPointerIndex)
        }
    }

    private fun getActiveX(motionEvent: MotionEvent): Float {
        return try {
            // getX throws IllegalArgumentException for an out-of-range index such as -1; the catch
            // falls back to the first pointer's coordinate.
            motionEvent.getX(activePointerIndex)
        } catch (e: IllegalArgumentException) {
            motionEvent.x
        }
    }

    private fun getActiveY(motionEvent: MotionEvent): Float {
        return try {
            motionEvent.getY(activePointerIndex)
        } catch (e: IllegalArgumentException) {
            motionEvent.y
        }
    }

    private fun getPointerIndex(action: Int): Int {
        // In Kotlin, infix and and shr have equal precedence and group left to right, so this is
        // (action and mask) shr shift. For example, 0x0106 (ACTION_POINTER_UP for the second
        // finger) gives index 1.
        return action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
    }
}
