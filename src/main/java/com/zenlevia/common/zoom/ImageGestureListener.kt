package com.zenlevia.common.zoom

/**
 * Receives the drags and pinches that ImageGestureDetector reads from touch events.
 */
interface ImageGestureListener {
    fun onDrag(dx: Float, dy: Float)

    fun onScale(scaleFactor: Float, focusX: Float, focusY: Float, dx: Float, dy: Float)
}
