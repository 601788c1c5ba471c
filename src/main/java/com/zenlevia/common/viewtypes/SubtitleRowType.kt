/*
 * Binds a spanned entry text into the subtitle holder and reports each tap with the row's position
 * and the plain text.
 */
package com.zenlevia.common.viewtypes

import android.text.SpannableStringBuilder
import androidx.recyclerview.widget.RecyclerView
import com.zenlevia.common.RowType
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.SUBTITLE_ROW_TYPE
import com.zenlevia.common.viewholderfactory.ViewHolderFactory

/**
 * A list entry row; a tap hands its text to the list interaction.
 */
class SubtitleRowType(
    val subtitleText: SpannableStringBuilder,
    val listInteraction: ListInteraction<String>,
) : RowType {
    override val itemViewType: Int = SUBTITLE_ROW_TYPE

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        val textView = (viewHolder as ViewHolderFactory.SubtitleTextViewHolder).subtitleTextView
        textView.text = subtitleText
        textView.setOnClickListener {
            // bindingAdapterPosition is read when the row is tapped, not when it is bound, so it
            // stays current after inserts above the row; toString passes the text on without its
            // styling.
            listInteraction.onItemSelected(viewHolder.bindingAdapterPosition, subtitleText.toString())
        }
    }
}
