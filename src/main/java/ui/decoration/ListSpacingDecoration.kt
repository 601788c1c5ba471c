/*
 * Sets vertical gaps around RecyclerView items: the first item gets topSpacing above it, the last
 * gets lastSpacing below it, and every other item gets the regular spacing below.
 */
package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListSpacingDecoration(
    @JvmField val topSpacing: Int,
    @JvmField val spacing: Int,
    @JvmField val lastSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topSpacing
        }
        val currentPosition = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        // itemCount comes from the layout state, so with 5 items position 4 gets lastSpacing and
        // positions 0 to 3 get spacing; a lone item gets both topSpacing and lastSpacing.
        if (currentPosition == itemCount - 1) {
            outRect.bottom = lastSpacing
        } else {
            outRect.bottom = spacing
        }
    }
}
