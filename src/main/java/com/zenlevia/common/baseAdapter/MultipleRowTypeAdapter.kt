/*
 * Adapter for a mixed list where each row supplies its view type and binds itself, while a factory
 * builds a holder for each type. Rows with view type 0 are headers, and helper methods find a
 * header by its text or find the header above a given row.
 */
package com.zenlevia.common.baseAdapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlevia.common.RowType
import com.zenlevia.common.viewholderfactory.ViewHolderFactory
import com.zenlevia.common.viewtypes.HeaderRowType

class MultipleRowTypeAdapter(private val dataSet: ArrayList<RowType>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return dataSet[position].itemViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderFactory.create(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        dataSet[position].onBindViewHolder(holder)
    }

    fun updateData(data: ArrayList<RowType>) {
        // The copy comes first so that passing the adapter's own list does not empty the source
        // before addAll. The list given to the constructor is cleared and refilled in place.
        val newData = ArrayList(data)
        dataSet.clear()
        dataSet.addAll(newData)
        notifyDataSetChanged()
    }

    fun getHeaderItemPosition(string: String): Int {
        dataSet.forEachIndexed { index, rowType ->
            if (isHeaderItemType(index)) {
                val headerText = (rowType as HeaderRowType).headerText
                if (headerText == string) return index
            }
        }
        return -1
    }

    override fun getItemCount(): Int = dataSet.size

    fun getHeaderForItemPosition(itemPosition: Int): Pair<Int, String> {
        if (itemPosition < dataSet.size) {
            // Walks upward to the nearest header, so with headers at 0 and 3, row 4 returns 3 and
            // that header's text. If no header is found, it returns 0 and the first row's text.
            for (i in itemPosition downTo 0) {
                if (isHeaderItemType(i)) {
                    val headerText = (dataSet[i] as HeaderRowType).headerText
                    return Pair(i, headerText)
                }
            }
        }

        val headerText = (dataSet.first() as HeaderRowType).headerText
        return Pair(0, headerText)
    }

    // Header rows use view type 0.
    fun isHeaderItemType(position: Int): Boolean {
        return dataSet.isNotEmpty() && dataSet[position].itemViewType == 0
    }
}
