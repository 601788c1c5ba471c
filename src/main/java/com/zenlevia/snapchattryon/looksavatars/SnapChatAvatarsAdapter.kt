/*
 * Shows user avatars in a RecyclerView, where position 0 is a header tile and every later position
 * is an avatar image loaded with Glide. New lists enter through updateLooksAvatarsItems and go to
 * an AsyncListDiffer, which diffs them in the background and dispatches the updates. Binding reads
 * the differ's currentList. A header tap reports a null avatar to the AvatarSelector. An item tap
 * reports the avatar and its adapter position. The delete button is shown only on selected avatars
 * and asks the selector to delete that avatar.
 */
package com.zenlevia.snapchattryon.looksavatars

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenlevia.common.baseAdapter.AutoUpdatableAdapter
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.common.utils.GlideApp
import com.zenlevia.common.utils.getDarkShimmerDrawable
import com.zenlevia.domain.models.UserAvatar
import com.zenlevia.snapchattryon.R
import com.zenlevia.snapchattryon.databinding.ItemSnapChatLooksAndAvatarBinding

class SnapChatAvatarsAdapter(private val avatarSelector: AvatarSelector) :
    RecyclerView.Adapter<SnapChatAvatarsAdapter.SnapChatAvatarsViewHolder>(), AutoUpdatableAdapter {

    /**
     * Two entries count as the same item when their uuid values match.
     */
    private val differCallback: DiffUtil.ItemCallback<UserAvatar> = getCallBack<UserAvatar> { oldItem, newItem ->
        oldItem.uuid == newItem.uuid
    }

    private val differ = AsyncListDiffer(this, differCallback)

    fun updateLooksAvatarsItems(list: ArrayList<UserAvatar>) {
        // Copying the list means later changes to the caller's ArrayList cannot change what the
        // differ holds. A new instance is also needed because AsyncListDiffer ignores a list it is
        // handed a second time.
        differ.submitList(list.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnapChatAvatarsViewHolder {
        // The tile size comes from the full screen width, not the parent's measured width. For
        // example, a 1080-pixel-wide screen gives 1080 × 0.15 = 162-pixel tiles.
        val parentWidth = parent.context.resources.displayMetrics.widthPixels
        val binding = ItemSnapChatLooksAndAvatarBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SnapChatAvatarsViewHolder(parentWidth, binding)
    }

    override fun onBindViewHolder(holder: SnapChatAvatarsViewHolder, position: Int) {
        val item = differ.currentList[position]
        holder.bind(item, position)
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The placeholder shimmer shows while the image loads, and the transparent image is shown if
     * the load fails.
     */
    private fun loadImageUsingGlide(
        binding: ItemSnapChatLooksAndAvatarBinding, toutImage: String
    ) {
        GlideApp.with(binding.root.context).asBitmap().load(toutImage)
            .placeholder(getDarkShimmerDrawable())
            .error(R.drawable.transparent_image)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Failure and success both paint the root black, so an item tile ends up black
                    // whatever the outcome.
                    setBackgroundColor(binding) // Set the color to the root layout background
                    // Returning false from either callback lets Glide still apply the error
                    // drawable or set the bitmap itself.
                    return false // Let Glide continue with the default behavior
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    setBackgroundColor(binding) // Set the color to the root layout background
                    return false
                }
            }).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false)
            .into(binding.tryonImage)
    }

    private fun setBackgroundColor(binding: ItemSnapChatLooksAndAvatarBinding) {
        binding.root.setBackgroundColor(Color.BLACK)
    }

    inner class SnapChatAvatarsViewHolder(
        private val parentWidth: Int, private val binding: ItemSnapChatLooksAndAvatarBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: UserAvatar, position: Int) {
            // Position 0 always draws the header, so the UserAvatar stored at index 0 of the
            // submitted list is never displayed.
            if (position == 0) {
                // A recycled view that last showed the header keeps this color as an item until
                // its Glide request calls back and paints it black.
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(binding.root.context, R.color.color_1A)
                )
                binding.header.show()
                binding.item.hide()

                binding.headerImg.layoutParams.width = (parentWidth * TRYON_IMAGE_RATIO).toInt()

                binding.root.setOnClickListener {
                    // No position is passed, so the selector receives the default -1 for the
                    // header.
                    avatarSelector.onAvatarSelection(null, true)
                }
            } else {
                binding.header.hide()
                binding.item.show()

                // The selected flag controls both the delete button's visibility and the image's
                // selected state.
                binding.deleteAvatar.visibility = if (differ.currentList[position].selected) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.tryonImage.layoutParams.width = (parentWidth * TRYON_IMAGE_RATIO).toInt()

                binding.tryonImage.isSelected = differ.currentList[position].selected

                loadImageUsingGlide(binding, item.imageUrl)

                binding.root.setOnClickListener {
                    // absoluteAdapterPosition is read when the click happens, not when the row is
                    // bound. This keeps it correct after inserts or removals have shifted the row
                    // without a rebind.
                    avatarSelector.onAvatarSelection(item, false, absoluteAdapterPosition)
                }
                binding.deleteAvatar.setOnClickListener {
                    avatarSelector.deleteAvatar(item)
                }
            }
        }
    }

    companion object {
        /**
         * Both the header image and the avatar images are 15% of the screen width.
         */
        private const val TRYON_IMAGE_RATIO = 0.15
    }
}
