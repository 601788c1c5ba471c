package app.widget

import android.graphics.Outline
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outlines a view with rounded corners.
 *
 * @param cornerRadii corner radii as x/y pairs for the top-left, top-right, bottom-right and
 * bottom-left corners. Before API 30 only the largest value is used for all corners.
 */
internal class RoundedOutlineProvider(
    private val cornerRadii: FloatArray,
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val bounds = Rect(0, 0, view.width, view.height)
        // Outline.setPath exists only from API 30, so older releases get one radius for every
        // corner.
        if (Build.VERSION.SDK_INT >= 30) {
            // addRoundRect reads eight radii, so cornerRadii needs at least eight values.
            val path = Path().apply { addRoundRect(RectF(bounds), cornerRadii, Path.Direction.CW) }
            outline.setPath(path)
        } else {
            // An empty cornerRadii makes max() throw.
            outline.setRoundRect(bounds, cornerRadii.max())
        }
    }
}
