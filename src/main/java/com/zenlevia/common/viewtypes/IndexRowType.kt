/*
 * Binds a side-index letter into the index holder and reports each tap with the row's position and
 * the plain letter.
 */
package com.zenlevia.common.viewtypes

import android.text.SpannableStringBuilder
import androidx.recyclerview.widget.RecyclerView
import com.zenlevia.common.RowType
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.INDEX_ROW_TYPE
import com.zenlevia.common.viewholderfactory.ViewHolderFactory

/**
 * One letter of the side index; a tap hands the letter to the list interaction.
 */
class IndexRowType(
    val indexText: SpannableStringBuilder,
    val listInteraction: ListInteraction<String>,
) : RowType {
    override val itemViewType: Int = INDEX_ROW_TYPE

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        val textView = (viewHolder as ViewHolderFactory.IndexTextViewHolder).indexTextView
        textView.text = indexText
        textView.setOnClickListener {
            // The position is read at tap time, so it follows later adapter moves and is
            // NO_POSITION if the row has left the adapter; toString drops the spans.
            listInteraction.onItemSelected(viewHolder.bindingAdapterPosition, indexText.toString())
        }
    }
}
