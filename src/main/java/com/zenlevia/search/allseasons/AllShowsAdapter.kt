/*
 * Shows a list of FashionShow items as image cards in a RecyclerView and works out list changes
 * with an AsyncListDiffer. The list passed to updateLatestFeaturedShows is copied and submitted to
 * the differ, which compares it with the old list off the main thread and then updates this
 * adapter. onBindViewHolder and getItemCount both read differ.currentList, so they always use the
 * same snapshot. Each bind wires the card click to the ListInteraction, fills the text fields and
 * starts a Glide bitmap load with a shimmer placeholder.
 */
package com.zenlevia.search.allseasons

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenlevia.common.baseAdapter.AutoUpdatableAdapter
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.getShimmerDrawable
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.search.R
import com.zenlevia.search.databinding.ItemShowBinding

class AllShowsAdapter(private val interaction: ListInteraction<FashionShow>) :
    RecyclerView.Adapter<AllShowsAdapter.AllShowsViewHolder>(), AutoUpdatableAdapter {

    /**
     * Two shows count as the same item only when their ids match.
     */
    private val differCallback = getCallBack<FashionShow> { oldItem, newItem -> oldItem.id == newItem.id }
    private val differ = AsyncListDiffer(this, differCallback)

    fun updateLatestFeaturedShows(list: ArrayList<FashionShow>) {
        // A copy is submitted so that later changes to the caller's ArrayList cannot alter the
        // list the differ holds, since the differ requires submitted lists to stay unchanged.
        differ.submitList(list.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllShowsViewHolder {
        val binding = ItemShowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AllShowsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AllShowsViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    inner class AllShowsViewHolder(val binding: ItemShowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(show: FashionShow?) {
            binding.root.setOnClickListener {
                show?.let {
                    // adapterPosition is read when the click happens, not when the card is bound,
                    // so it follows moves caused by later diffs; it is -1 (NO_POSITION) while the
                    // holder is being removed.
                    interaction.onItemSelected(adapterPosition, it)
                }
            }
            val overlay = AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_gradientoverlay)
            binding.overlayBackground.background = overlay
            binding.filterParam.text = show?.filterTag
            binding.brandName.text = show?.brandName
            binding.seasonName.text = show?.seasonName
            // Loading into the same ImageView replaces any earlier Glide request for that view, so
            // a recycled holder does not show the previous show's image.
            loadImageUsingGlide(binding, show?.resizedUrl)
        }
    }

    private fun loadImageUsingGlide(binding: ItemShowBinding, toutImage: String?) {
        Glide.with(binding.root.context)
            .asBitmap()
            .load(toutImage)
            .placeholder(getShimmerDrawable())
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(binding.featuredShowImage)
    }
}
