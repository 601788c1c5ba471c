/*
 * Shows fashion shows in a RecyclerView and keeps the current rows in an AsyncListDiffer that
 * callers feed through updateLatestFeaturedShows. Binding a row fills its texts and image. When
 * the bound row is the last one, the adapter tells the view model that the list end was reached
 * for this adapter's filter, so it can load further. Taps are forwarded to the interaction along
 * with the tapped position and show.
 */
package com.zenlevia.featuredshows

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenlevia.common.baseAdapter.AutoUpdatableAdapter
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.GlideApp
import com.zenlevia.common.utils.getShimmerDrawable
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.search.databinding.ItemShowBinding as ItemFeaturedShowBinding

class FeaturedShowsAdapter(
    private val featuredShowsViewModel: FeaturedShowsViewModel,
    private val interaction: ListInteraction<FashionShow>,
    private val selectedFilter: String
) : RecyclerView.Adapter<FeaturedShowsAdapter.FeaturedShowsViewHolder>(), AutoUpdatableAdapter {

    /**
     * Two shows count as the same item when their ids match, so the differ detects moved or
     * unchanged shows by id.
     */
    private val differCallback: DiffUtil.ItemCallback<FashionShow> =
        getCallBack { oldItem: FashionShow, newItem: FashionShow -> oldItem.id == newItem.id }
    private val differ = AsyncListDiffer(this, differCallback)

    fun updateLatestFeaturedShows(list: ArrayList<FashionShow>) {
        // Submits a fresh copy because AsyncListDiffer ignores a resubmitted instance of the same
        // list, and later edits to the caller's ArrayList would otherwise leak into the shown
        // data.
        differ.submitList(list.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedShowsViewHolder {
        return FeaturedShowsViewHolder(
            ItemFeaturedShowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: FeaturedShowsViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
        monitorLastElementScroll(position)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    private fun loadImageUsingGlide(
        binding: ItemFeaturedShowBinding,
        toutImage: String?
    ) {
        GlideApp.with(binding.root.context)
            .asBitmap()
            .load(toutImage)
            .placeholder(getShimmerDrawable())
            .error(R.drawable.transparent_image)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(binding.featuredShowImage)
    }

    private fun monitorLastElementScroll(position: Int) {
        // Fires on every bind of the final position, not once per page: with 20 items, each bind
        // of position 19 calls the view model.
        if (position == itemCount - 1) {
            featuredShowsViewModel.didReachListEnd(selectedFilter)
        }
    }

    inner class FeaturedShowsViewHolder(private val binding: ItemFeaturedShowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(featuredShow: FashionShow?) {
            binding.root.setOnClickListener { featuredShow?.let { interaction.onItemSelected(adapterPosition, it) } }
            binding.overlayBackground.background =
                AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_gradientoverlay)
            // The tag "all" is shown as blank, so only a specific filter appears on the card.
            binding.filterParam.text = if (featuredShow?.filterTag == "all") "" else featuredShow?.filterTag
            binding.brandName.text = featuredShow?.brandName
            binding.seasonName.text = featuredShow?.seasonName
            loadImageUsingGlide(binding, featuredShow?.resizedUrl)
        }
    }
}
