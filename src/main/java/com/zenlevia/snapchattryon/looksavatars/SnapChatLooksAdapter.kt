/*
 * Shows a horizontal list of Look thumbnails whose rows come from an AsyncListDiffer fed by
 * updateLooksAvatarsItems. Binding a row sizes its image from the screen width, marks it selected
 * when its position equals selectedLook, and loads the bitmap through Glide. A tap reports the
 * look to the interaction only while the view model reports neither loading nor failure. It then
 * moves the selected flag on the Look objects and updates selectedLook.
 */
package com.zenlevia.snapchattryon.looksavatars

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenlevia.common.baseAdapter.AutoUpdatableAdapter
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.GlideApp
import com.zenlevia.common.utils.getDarkShimmerDrawable
import com.zenlevia.domain.models.Look
import com.zenlevia.snapchattryon.R
import com.zenlevia.snapchattryon.databinding.ItemSnapChatLooksAndAvatarBinding

class
SnapChatLooksAdapter(
    private val interaction: ListInteraction<Look>,
    private val snapChatLooksAndAvatarsViewModel: SnapChatLooksAndAvatarsViewModel
) : RecyclerView.Adapter<SnapChatLooksAdapter.SnapChatLooksAndAvatarsViewHolder>(),
    AutoUpdatableAdapter {

    // Two looks count as the same item when their uuid matches, so a look keeps its row identity
    // across list updates even if its other fields change.
    private val differCallback = getCallBack<Look> { oldItem, newItem ->
        oldItem.uuid == newItem.uuid
    }

    // The differ owns the displayed list; both onBindViewHolder and getItemCount read
    // differ.currentList, so rows only change after a submitted list is applied.
    private val differ = AsyncListDiffer(this, differCallback)

    fun updateLooksAvatarsItems(list: java.util.ArrayList<Look>) {
        // toList hands the differ a new list instance, so a later change to the caller's ArrayList
        // does not alter the list being diffed, and resubmitting the same ArrayList still gets
        // diffed.
        differ.submitList(list.toList())
    }

    // Index into differ.currentList of the chosen look; -1 means nothing has been picked yet.
    var selectedLook = -1

    inner class SnapChatLooksAndAvatarsViewHolder(
        private val parentWidth: Int,
        private val binding: ItemSnapChatLooksAndAvatarBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Look, position: Int) = with(itemView) {

            binding.header.hide()

            val layoutParams = binding.tryonImage.layoutParams
            // For example, on a 1080 px wide screen the image is 1080 * 0.15 = 162 px wide.
            layoutParams.width = (parentWidth * TRYON_IMAGE_RATIO).toInt()
            binding.tryonImage.isSelected = selectedLook == position

            loadImageUsingGlide(binding, item.imgUrl)
            setOnClickListener {
                // Selection is only allowed while no filter is loading or has failed
                val isFilterLoading = snapChatLooksAndAvatarsViewModel.isFilterLoading.value
                val isFilterFailure = snapChatLooksAndAvatarsViewModel.isFilterFailure.value
                if (isFilterLoading == false && isFilterFailure == false) {
                    interaction.onItemSelected(absoluteAdapterPosition, item)
                    // With no previous selection, or one outside the current list, index 0 stands
                    // in so the clear step below has a valid row to reset.
                    if (selectedLook !in differ.currentList.indices) selectedLook = 0
                    // This clears the flag on the previously chosen look before setting it on the
                    // tapped one.
                    differ.currentList.get(selectedLook).selected = false
                    differ.currentList.get(position).selected = true
                    selectedLook = position
                }
            }
        }
    }

    // Both listener callbacks paint the row black and return false, so Glide still puts the bitmap
    // or error drawable into the image itself. Skipping the memory cache means every bind fetches
    // again from the disk cache or the network.
    private fun loadImageUsingGlide(binding: ItemSnapChatLooksAndAvatarBinding, toutImage: String) {
        GlideApp.with(binding.root.context).asBitmap()
            .load(toutImage).placeholder(getDarkShimmerDrawable()).error(R.drawable.transparent_image)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    setBackgroundColor(binding)
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    setBackgroundColor(binding)
                    return false
                }

            }).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true)
            .into(binding.tryonImage)
    }

    private fun setBackgroundColor(binding: ItemSnapChatLooksAndAvatarBinding) {
        binding.root.setBackgroundColor(Color.BLACK)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SnapChatLooksAndAvatarsViewHolder {
        // This uses the full display width, not the parent's measured width, so the image ratio is
        // relative to the screen.
        val parentWidth = parent.context.resources.displayMetrics.widthPixels
        return SnapChatLooksAndAvatarsViewHolder(
            parentWidth,
            ItemSnapChatLooksAndAvatarBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SnapChatLooksAndAvatarsViewHolder, position: Int) {
        val item = differ.currentList[position]
        holder.bind(item, position)
    }

    override fun getItemCount(): Int = differ.currentList.size

    companion object {
        private const val TRYON_IMAGE_RATIO = 0.15
    }

}
