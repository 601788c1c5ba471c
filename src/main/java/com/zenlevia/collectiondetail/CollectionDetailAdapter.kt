/*
 * Shows a list of RunwayImage items in a RecyclerView grid. Each item inflates an image binding,
 * loads its url through Glide with a shimmer placeholder and a transparent error image, and sends
 * taps to the ListInteraction. When the grid has three columns, the image's constraint ratio is
 * set before loading.
 */
package com.zenlevia.collectiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenlevia.collectiondetail.databinding.ItemCollectionDetailImageViewBinding
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.getShimmerDrawable
import com.zenlevia.domain.models.RunwayImage

/**
 * collectionList is read by position with no copy, and spanCount only decides the image's aspect
 * ratio.
 */
class CollectionDetailAdapter(private val collectionList: List<RunwayImage>,
                              private val spanCount: Int,
                              private val interaction: ListInteraction<String>
) : RecyclerView.Adapter<CollectionDetailAdapter.CollectionDetailViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionDetailViewHolder {
        val binding = ItemCollectionDetailImageViewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
        return CollectionDetailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CollectionDetailViewHolder, position: Int) {
        holder.bind(collectionList[position])
    }

    override fun getItemCount(): Int = collectionList.size

    companion object {
        /**
         * The ratio is read as width:height, so an image 115 units wide is shown 172 units tall.
         */
        const val IMAGE_RATIO = "115:172"
    }

    inner class CollectionDetailViewHolder(private val binding: ItemCollectionDetailImageViewBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RunwayImage) {
            loadImageUsingGlide(binding, item.url)
            binding.collectionImage.setOnClickListener {
                // Items with a null copilotId ignore taps.
                item.copilotId?.let {
                    // adapterPosition is read when the tap happens, so it reflects the item's
                    // current place in the list.
                    interaction.onItemSelected(adapterPosition, it)
                }
            }
        }
    }

    private fun loadImageUsingGlide(binding: ItemCollectionDetailImageViewBinding,
                                    toutImage: String?) {
        // spanCount is fixed for each adapter, so every recycled view gets the same ratio. Other
        // span counts keep the ratio from the layout.
        if (spanCount == 3) {
            (binding.collectionImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    IMAGE_RATIO
        }
        Glide.with(binding.root.context)
                .asBitmap()
                .load(toutImage)
                .placeholder(getShimmerDrawable())
                .error(R.drawable.transparent_image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(binding.collectionImage)
    }
}
