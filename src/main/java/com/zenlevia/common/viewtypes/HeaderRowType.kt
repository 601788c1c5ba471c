package com.zenlevia.common.viewtypes

import androidx.recyclerview.widget.RecyclerView
import com.zenlevia.common.RowType
import com.zenlevia.common.utils.HEADING_ROW_TYPE
import com.zenlevia.common.viewholderfactory.ViewHolderFactory

/**
 * A section header row, bound to the header holder that ViewHolderFactory makes for its type.
 */
class HeaderRowType(val headerText: String) : RowType {
    override val itemViewType: Int = HEADING_ROW_TYPE

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as ViewHolderFactory.HeaderTextViewHolder).headerTextView.text = headerText
    }
}
