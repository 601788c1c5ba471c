/*
 * Helpers for adapters that use DiffUtil. One computes the change set between two lists and sends
 * it to the adapter as fine-grained notifications. The other builds an item callback from a
 * comparison the caller passes in.
 */
package com.zenlevia.common.baseAdapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

interface AutoUpdatableAdapter {

    /**
     * The compare lambda decides whether two positions hold the same item, and full equals decides
     * whether that item's contents changed. The diff runs synchronously on the calling thread, so
     * a large list blocks it.
     */
    fun <T> RecyclerView.Adapter<*>.autoNotify(
        old: List<T>,
        new: List<T>,
        compare: (T, T) -> Boolean
    ) {
        val diff = object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return compare(old[oldItemPosition], new[newItemPosition])
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition] == new[newItemPosition]
            }
        }
        val diffResult= DiffUtil.calculateDiff(diff)
        diffResult.dispatchUpdatesTo(this@autoNotify)
    }

    fun <T : Any> getCallBack(compare: (T, T) -> Boolean): DiffUtil.ItemCallback<T> {
        return object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return compare(oldItem, newItem)
            }
        }
    }
}
