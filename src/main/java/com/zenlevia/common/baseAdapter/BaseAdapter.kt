/*
 * Generic adapter where each item carries its own layout resource and draws itself. The layout id
 * serves as the view type and is inflated into a plain holder. Binding hands the item to that
 * holder, which lets it fill the inflated view.
 */
package com.zenlevia.common.baseAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlevia.common.R

class BaseAdapter<T : BaseHolder> : RecyclerView.Adapter<BaseViewHolder>(){
    private val baseItemsList = mutableListOf<T>()

    /**
     * [setItems]: This method will set the items to adapter.
     */
    fun setItems(data: MutableList<out T>) {
        // An empty list is ignored, so the rows already shown stay in place.
        if (data.isNotEmpty()) {
            baseItemsList.clear()
            baseItemsList.addAll(data)
            notifyDataSetChanged()
        }
    }

    /**
     * [addItems]: this method will add new items in the adapter.
     */
    fun addItems(data: MutableList<out T>) {
        if (data.isNotEmpty()) {
            baseItemsList.addAll(data)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType here is the layout resource returned by getItemViewType, so an item whose
        // layout is X gets X inflated.
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BaseViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        item?.run {
            holder.handleItem(this)
        }
    }

    private fun getItem(position: Int): T? {
        return if (position < baseItemsList.size) baseItemsList[position] else null
    }

    override fun getItemCount(): Int {
        return baseItemsList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end of the list falls back to the default layout.
        return getItem(position)?.layout ?: R.layout.default_layout
    }

}
