/*
 * Draws a sticky section header over a list fed by MultipleRowTypeAdapter. On each frame it takes
 * the adapter position of the topmost visible child and asks the adapter for that item's header
 * position and text. It then builds and lays out a fresh header view from the adapter's own holder
 * and draws it at the top, shifted up when the next header reaches it.
 */
package com.zenlevia.common.viewtypes.itemdecorator

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zenlevia.common.baseAdapter.MultipleRowTypeAdapter

/**
 * Keeps the header of the section at the top of the list drawn over it, pushed up by the next
 * header as it arrives, and publishes that header's text whenever it changes.
 */
class StickyHeaderDecorator(private val adapter: MultipleRowTypeAdapter) : RecyclerView.ItemDecoration() {
    private val _stickyHeaderText = MutableLiveData<String>()
    val stickyHeaderText: LiveData<String> = _stickyHeaderText

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // An empty list has no child, so nothing is drawn.
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION || adapter.itemCount == 0) return
        val (headerPosition, headerText) = adapter.getHeaderForItemPosition(topPosition)
        // The text is posted only when it changes, so observers are not notified on every frame.
        if (_stickyHeaderText.value != headerText) _stickyHeaderText.value = headerText

        val header = headerView(parent, headerPosition)
        // The next section's header, when it reaches the sticky one, pushes it up.
        val nextHeader = (1 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull { child ->
            val position = parent.getChildAdapterPosition(child)
            position != RecyclerView.NO_POSITION && adapter.isHeaderItemType(position) && child.top < header.height
        }
        canvas.save()
        // The shift is the next header's top minus the sticky header's height: a 48 px header with
        // the next header at top 30 is drawn 18 px up.
        canvas.translate(0f, nextHeader?.let { (it.top - header.height).toFloat() } ?: 0f)
        header.draw(canvas)
        canvas.restore()
    }

    private fun headerView(parent: RecyclerView, headerPosition: Int): View {
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(headerPosition))
        adapter.onBindViewHolder(holder, headerPosition)
        val view = holder.itemView
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        // With a match-parent or absent width, the header spans the list's width less its
        // horizontal padding; its height wraps its content.
        view.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT),
            ViewGroup.getChildMeasureSpec(heightSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }
}
