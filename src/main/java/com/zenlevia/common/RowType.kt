/*
 * Contract for a list row that reports its view type and binds itself.
 */
package com.zenlevia.common

import androidx.recyclerview.widget.RecyclerView

interface RowType {
    val itemViewType: Int
    fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder)
}
