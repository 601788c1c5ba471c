/*
 * Turns a RecyclerView view type into a Row variant and inflates the matching item layout into a
 * view holder. Each holder looks up its single TextView once, so binding code writes text through
 * the holder's field. An InvalidRowType makes create throw with the row's error message instead of
 * returning a holder.
 */
package com.zenlevia.common.viewholderfactory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlevia.common.R
import com.zenlevia.common.utils.Row
import com.zenlevia.common.utils.getRowTypeInstance

object ViewHolderFactory {
    fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (val item = getRowTypeInstance(viewType)) {
            is Row.HeaderRowType -> {
                // attachToRoot is false, so the parent's layout params apply while RecyclerView
                // adds the view itself.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_header_row_type, parent, false)
                HeaderTextViewHolder(view)
            }
            is Row.SubtitleRowType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_subtitle_row_type, parent, false)
                SubtitleTextViewHolder(view)
            }
            is Row.IndexRowType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_index_row_type, parent, false)
                IndexTextViewHolder(view)
            }
            is Row.InvalidRowType -> {
                // The error message comes from the InvalidRowType returned for this view type.
                throw ClassNotFoundException(item.errorMessage)
            }
        }
    }

    /**
     * ViewHolders
     */
    class HeaderTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lookup runs once when the holder is built, and the inflated layout must contain
         * tv_header.
         */
        val headerTextView: TextView = itemView.findViewById(R.id.tv_header)
    }

    class SubtitleTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subtitleTextView: TextView = itemView.findViewById(R.id.tv_subtitle)
    }

    class IndexTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val indexTextView: TextView = itemView.findViewById(R.id.tv_index)
    }
}
