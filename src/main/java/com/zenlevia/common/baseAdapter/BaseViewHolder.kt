package com.zenlevia.common.baseAdapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private lateinit var baseHolder: BaseHolder

    /**
     * Holders are reused, so each bind replaces the stored item and redraws itemView.
     */
    fun handleItem(baseHolder: BaseHolder) {
        this.baseHolder = baseHolder
        with(baseHolder) {
            displayView(itemView)
        }
    }
}
