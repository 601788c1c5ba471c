/*
 * Gives an ImageView pinch zoom, drag panning, double-tap zoom and single-tap reporting by
 * rewriting its image matrix. Touch events go to ImageGestureDetector, whose drag and scale
 * callbacks edit suppMatrix, and to a GestureDetector that handles taps. The matrix shown is
 * baseMatrix, which fits the drawable centered in the padded content area, followed by suppMatrix.
 * After each change, checkMatrixBounds shifts suppMatrix so the image stays centered or flush with
 * the view edges and records which edges it has reached; the drag callback uses those edges to
 * decide whether the parent may take over the touch stream. The layout listener and update()
 * rebuild the fit, which also clears zoom and pan.
 */
package com.zenlevia.common.zoom

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.math.pow
import kotlin.math.sqrt

class ImageZoomHandler(private val imageView: ImageView) : View.OnTouchListener, View.OnLayoutChangeListener {
    private lateinit var gestureDetector: GestureDetector
    private lateinit var imageGestureDetector: ImageGestureDetector
    /**
     * Set on every touch event to true only when neither before nor after that event is a pinch or
     * drag in progress.
     */
    private var blockParentIntercept = false
    private val baseMatrix = Matrix()
    private val drawMatrix = Matrix()
    /**
     * Holds the user's zoom and pan on top of the base fit; the current zoom level is read from
     * it.
     */
    private val suppMatrix = Matrix()
    private val displayRect = RectF()
    private val matrixValues = FloatArray(MATRIX_SIZE)
    /**
     * Records which edges the image is flush with after the latest bounds check. BOTH means the
     * image fits that axis and is centered.
     */
    private var horizontalScrollEdge = HORIZONTAL_EDGE_BOTH
    private var verticalScrollEdge = VERTICAL_EDGE_BOTH

    private val _isSingleTapped = MutableLiveData(false)
    /**
     * This handler only ever posts true, from a confirmed single tap.
     */
    val isSingleTapped: LiveData<Boolean> = _isSingleTapped

    private val imageGestureListener: ImageGestureListener = object : ImageGestureListener {
        override fun onDrag(dx: Float, dy: Float) {
            // While pinching, movement is handled by onScale's focus translation instead.
            if (imageGestureDetector.isScaling) {
                return
            }
            suppMatrix.postTranslate(dx, dy)
            checkAndDisplayMatrix()

            val parent = imageView.parent
            if (!imageGestureDetector.isScaling && !blockParentIntercept) {
                // The parent is allowed to intercept when the image fits horizontally, or when the
                // drag pushes past an edge the image already touches. For example, at
                // HORIZONTAL_EDGE_LEFT a rightward dx of at least 1 would reveal space left of the
                // image, so the parent may scroll instead.
                if (horizontalScrollEdge == HORIZONTAL_EDGE_BOTH ||
                    horizontalScrollEdge == HORIZONTAL_EDGE_LEFT && dx >= 1f ||
                    horizontalScrollEdge == HORIZONTAL_EDGE_RIGHT && dx <= -1f ||
                    verticalScrollEdge == VERTICAL_EDGE_TOP && dy >= 1f ||
                    verticalScrollEdge == VERTICAL_EDGE_BOTTOM && dy <= -1f){
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }

        override fun onScale(scaleFactor: Float, focusX: Float, focusY: Float, dx: Float, dy: Float) {
            // At or above the maximum zoom, only zoom-out factors are applied. The limit is
            // checked before scaling, so scale 2.9 times 1.1 can reach 3.19; handleUserActions
            // animates it back to 3 on release.
            if (scale < DEFAULT_MAX_SCALE || scaleFactor < 1) {
                suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
                suppMatrix.postTranslate(dx, dy)
                checkAndDisplayMatrix()
            }
        }
    }

    init {
        imageView.setOnTouchListener(this)
        imageView.addOnLayoutChangeListener(this)
        imageGestureDetector = ImageGestureDetector(imageView.context, imageGestureListener)
        // The empty listener only gives the detector a base; tap handling comes from the
        // double-tap listener set next.
        gestureDetector = GestureDetector(imageView.context, object : GestureDetector.SimpleOnGestureListener() {})

        gestureDetector.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(ev: MotionEvent): Boolean {
                _isSingleTapped.postValue(true)
                return true
            }

            override fun onDoubleTap(ev: MotionEvent): Boolean {
                val scale = this@ImageZoomHandler.scale
                val x = ev.x
                val y = ev.y
                // Double tap toggles between the mid zoom and the minimum zoom, so anything from
                // 1.75 up, including 3.0, returns to 1.0. The focal point is the tap position.
                if (scale < DEFAULT_MID_SCALE) {
                    setScale(DEFAULT_MID_SCALE, x, y, true)
                } else {
                    setScale(DEFAULT_MIN_SCALE, x, y, true)
                }
                return true
            }

            override fun onDoubleTapEvent(ev: MotionEvent): Boolean {
                return false
            }
        })
    }

    /**
     * Re-fits the current drawable to the view and discards the user's zoom and pan; it does
     * nothing while there is no drawable.
     */
    fun update() {
        updateBaseMatrix(imageView.drawable)
    }

    override fun onTouch(v: View, ev: MotionEvent): Boolean {
        // Without a drawable the event is not consumed and no gesture state is updated.
        return if (hasDrawable(v as ImageView)) {
            handleUserActions(v, ev)
        } else {
            false
        }
    }

    private fun handleUserActions(v: View, ev: MotionEvent): Boolean {
        // ev.action is compared unmasked, so ACTION_POINTER_DOWN/UP never match here and reach
        // only the detectors.
        when (ev.action) {
            // Claims the touch stream at the start of each gesture; onDrag may hand it back to the
            // parent later.
            MotionEvent.ACTION_DOWN -> {
                val parent = v.parent
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                var targetZoom: Float? = null
                // On release, a zoom outside 1..3 is animated back to the nearest bound around the
                // centre of the displayed image.
                if (scale < DEFAULT_MIN_SCALE) {
                    targetZoom = DEFAULT_MIN_SCALE
                } else if (scale > DEFAULT_MAX_SCALE) {
                    targetZoom = DEFAULT_MAX_SCALE
                }
                if (targetZoom != null) {
                    val displayRect = getDisplayRect()
                    if (null != displayRect) {
                        val cx = displayRect.centerX()
                        val cy = displayRect.centerY()
                        v.post(AnimatedZoomRunnable(scale, targetZoom, cx, cy))
                    }
                }
            }
        }
        // State is captured before the event is fed in, so blockParentIntercept accounts for a
        // gesture that starts or ends on this event.
        val isScaling = imageGestureDetector.isScaling
        val isDragging = imageGestureDetector.isDragging
        var handled = imageGestureDetector.onTouchEvent(ev)
        blockParentIntercept = !isScaling && !imageGestureDetector.isScaling && !isDragging && !imageGestureDetector.isDragging
        if (gestureDetector.onTouchEvent(ev)) {
            handled = true
        }
        return handled
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Only a real change of bounds re-fits, because a re-fit also resets the user's zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix(imageView.drawable)
        }
    }

    /**
     * Each frame computes the absolute scale the animation should be at now and applies only the
     * ratio to the current scale. This keeps the zoom on track even when the bounds correction has
     * translated the matrix between frames.
     */
    inner class AnimatedZoomRunnable(currentZoom: Float, targetZoom: Float, private val focalX: Float, private val focalY: Float) : Runnable {
        private val startTime: Long
        private val zoomStart: Float
        private val zoomEnd: Float
        private val interpolator: Interpolator

        override fun run() {
            val t = interpolate()
            val scale: Float = zoomStart + t * (zoomEnd - zoomStart)
            // For example, with a start of 1, an end of 1.75 and t of 0.5, the target is 1.375;
            // from a current scale of 1.2, the delta applied is about 1.146.
            val deltaScale: Float = scale / this@ImageZoomHandler.scale
            // Zero focus movement makes the zoom happen in place about the focal point.
            imageGestureListener.onScale(deltaScale, focalX, focalY, 0f, 0f)
            // We haven't hit our target scale yet, so post ourselves again
            if (t < 1f) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageView.postOnAnimation(this)
                } else {
                    imageView.postDelayed(this, SIXTY_FPS_INTERVAL.toLong())
                }
            }
        }

        private fun interpolate(): Float {
            // Elapsed time over the 200 ms duration, clamped to 1. For example, 100 ms gives 0.5,
            // which the accelerate-decelerate curve maps to 0.5; the last frame always lands
            // exactly on zoomEnd.
            var t: Float = 1f * (System.currentTimeMillis() - startTime) / DEFAULT_ZOOM_DURATION
            t = Math.min(1f, t)
            t = interpolator.getInterpolation(t)
            return t
        }

        init {
            startTime = System.currentTimeMillis()
            zoomStart = currentZoom
            zoomEnd = targetZoom
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun setScale(scale: Float, focalX: Float, focalY: Float, animate: Boolean) {
        // onDoubleTap only passes 1.0 or 1.75, which are inside this range.
        if (scale < DEFAULT_MIN_SCALE || scale > DEFAULT_MAX_SCALE) {
            throw IllegalArgumentException(SCALE_LIMIT_MSG)
        }
        if (animate) {
            imageView.post(AnimatedZoomRunnable(this.scale, scale, focalX, focalY))
        } else {
            // setScale replaces suppMatrix, so any earlier pan is dropped before the bounds
            // correction recentres the image.
            suppMatrix.setScale(scale, scale, focalX, focalY)
            checkAndDisplayMatrix()
        }
    }

    private fun checkAndDisplayMatrix() {
        // checkMatrixBounds returns false only when there is no drawable, and then the view's
        // matrix is left unchanged.
        if (checkMatrixBounds()) {
            setImageViewMatrix(getDrawMatrix())
        }
    }

    private fun getDisplayRect(): RectF? {
        // Run first so the returned rectangle reflects the corrected matrix.
        checkMatrixBounds()
        return getDisplayRect(getDrawMatrix())
    }

    /**
     * This is the length of the matrix's first column, which equals the zoom factor even if a
     * rotation were present. A pure zoom of 2 gives sqrt(4 + 0) = 2.
     */
    private val scale: Float
        get() = sqrt(
            (getValue(suppMatrix, Matrix.MSCALE_X).toDouble().pow(2.0).toFloat() + getValue(suppMatrix, Matrix.MSKEW_Y).toDouble().pow(2.0).toFloat()).toDouble(),
        ).toFloat()

    /**
     * The result is the shared drawMatrix, with the base fit applied first and the user matrix
     * second; each call overwrites it.
     */
    private fun getDrawMatrix(): Matrix {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        return drawMatrix
    }

    private fun getValue(matrix: Matrix, whichValue: Int): Float {
        // Fills the shared matrixValues array; the single value is returned before any later call
        // can overwrite it.
        matrix.getValues(matrixValues)
        return matrixValues[whichValue]
    }

    private fun resetMatrix() {
        suppMatrix.reset()
        setImageViewMatrix(getDrawMatrix())
        // Refreshes the scroll-edge state for the reset matrix.
        checkMatrixBounds()
    }

    private fun setImageViewMatrix(matrix: Matrix) {
        imageView.imageMatrix = matrix
    }

    private fun getDisplayRect(matrix: Matrix): RectF? {
        val d = imageView.drawable
        return if (d != null) {
            // Kotlin's indexed assignment calls RectF.set(left, top, right, bottom) with the
            // drawable's intrinsic size. The shared displayRect is reused, so the returned object
            // changes on the next call.
            displayRect[0f, 0f, d.intrinsicWidth.toFloat()] = d.intrinsicHeight.toFloat()
            matrix.mapRect(displayRect)
            displayRect
        } else {
            null
        }
    }

    private fun updateBaseMatrix(drawable: Drawable?) {
        if (drawable == null) return
        val viewWidth = getImageViewWidth(imageView).toFloat()
        val viewHeight = getImageViewHeight(imageView).toFloat()
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        baseMatrix.reset()
        val mTempSrc = RectF(0f, 0f, drawableWidth.toFloat(), drawableHeight.toFloat())
        val mTempDst = RectF(0f, 0f, viewWidth, viewHeight)
        // CENTER keeps the aspect ratio and centres the image. A 2000×1000 drawable in a 1000×1000
        // area is scaled by 0.5 to 1000×500 and placed 250 from the top.
        baseMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.CENTER)
        resetMatrix()
    }

    private fun checkMatrixBounds(): Boolean {
        // The rectangle is recomputed from the current matrices, so any earlier correction is
        // already included.
        val rect = getDisplayRect(getDrawMatrix()) ?: return false
        val height = rect.height()
        val width = rect.width()

        var deltaX = 0f
        var deltaY = 0f
        val viewHeight = getImageViewHeight(imageView).toFloat()
        when {
            // An image no taller than the view is centred. With a view height of 1000, an image
            // height of 800 and a top of 50, deltaY = 100 − 50 = 50.
            height <= viewHeight -> {
                verticalScrollEdge = VERTICAL_EDGE_BOTH
                deltaY = (viewHeight - height) / 2 - rect.top
            }
            // A taller image must cover the view, so a gap above is closed by moving up, and a gap
            // below by moving down.
            rect.top > 0 -> {
                verticalScrollEdge = VERTICAL_EDGE_TOP
                deltaY = -rect.top
            }
            rect.bottom < viewHeight -> {
                verticalScrollEdge = VERTICAL_EDGE_BOTTOM
                deltaY = viewHeight - rect.bottom
            }
            else -> {
                verticalScrollEdge = VERTICAL_EDGE_NONE
            }
        }
        val viewWidth = getImageViewWidth(imageView).toFloat()
        when {
            // The same rules apply horizontally: centre the image when it fits, otherwise pull a
            // gapped edge flush with the view.
            width <= viewWidth -> {
                horizontalScrollEdge = HORIZONTAL_EDGE_BOTH
                deltaX = (viewWidth - width) / 2 - rect.left
            }
            rect.left > 0 -> {
                horizontalScrollEdge = HORIZONTAL_EDGE_LEFT
                deltaX = -rect.left
            }
            rect.right < viewWidth -> {
                horizontalScrollEdge = HORIZONTAL_EDGE_RIGHT
                deltaX = viewWidth - rect.right
            }
            else -> {
                horizontalScrollEdge = HORIZONTAL_EDGE_NONE
            }
        }

        // Finally actually translate the matrix
        suppMatrix.postTranslate(deltaX, deltaY)
        // True means the correction was applied to suppMatrix, although not yet to the view.
        return true
    }

    private fun getImageViewWidth(imageView: ImageView): Int {
        // The content size excludes padding, and both the base fit and the bounds checks use it.
        return imageView.width - imageView.paddingLeft - imageView.paddingRight
    }

    private fun getImageViewHeight(imageView: ImageView): Int {
        return imageView.height - imageView.paddingTop - imageView.paddingBottom
    }

    private fun hasDrawable(imageView: ImageView): Boolean {
        return null != imageView.drawable
    }

    companion object {
        private const val DEFAULT_MIN_SCALE = 1.0f
        private const val DEFAULT_MID_SCALE = 1.75f
        private const val DEFAULT_MAX_SCALE = 3.0f
        private const val DEFAULT_ZOOM_DURATION = 200
        /**
         * This integer division gives 16 ms between frames.
         */
        private const val SIXTY_FPS_INTERVAL = 1000 / 60
        private const val MATRIX_SIZE = 9
        private const val SCALE_LIMIT_MSG = "Scale must be within the range of minScale and maxScale"
        private const val HORIZONTAL_EDGE_NONE = -1
        private const val HORIZONTAL_EDGE_LEFT = 0
        private const val HORIZONTAL_EDGE_RIGHT = 1
        private const val HORIZONTAL_EDGE_BOTH = 2
        private const val VERTICAL_EDGE_NONE = -1
        private const val VERTICAL_EDGE_TOP = 0
        private const val VERTICAL_EDGE_BOTTOM = 1
        private const val VERTICAL_EDGE_BOTH = 2
    }
}
