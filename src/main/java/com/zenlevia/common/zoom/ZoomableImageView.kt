package com.zenlevia.common.zoom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LiveData

class ZoomableImageView : AppCompatImageView {

    constructor(context: Context) : super(context) {
        // MATRIX scale type makes the view draw through its image matrix, so the zoom handler's
        // transforms take effect instead of a built-in fit.
        super.setScaleType(ImageView.ScaleType.MATRIX)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        super.setScaleType(ImageView.ScaleType.MATRIX)
    }

    /**
     * A null context throws here because of the non-null assertion.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        super.setScaleType(ImageView.ScaleType.MATRIX)
    }

    private var imageZoomHandler = ImageZoomHandler(this)

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Every new drawable re-runs update, so zoom state is rebuilt for the new image.
        // The handler is not yet assigned while the superclass constructor sets a drawable.
        @Suppress("SENSELESS_COMPARISON")
        if (imageZoomHandler != null) {
            imageZoomHandler.update()
        }
    }

    val isSingleTapped: LiveData<Boolean>
        get() = imageZoomHandler.isSingleTapped

    /**
     * Resets zoom by calling the same update used when a drawable is set.
     */
    fun setImageToOriginalScale() {
        imageZoomHandler.update()
    }
}
