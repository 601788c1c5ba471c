/*
 * Shows one full-size image per URL in a RecyclerView page list, each page bound through a
 * view-binding holder. When a holder is bound, Glide loads the URL as a bitmap into the page's
 * image view, showing a shimmer placeholder while loading and a transparent drawable on error. A
 * request listener paints the image view's background black once the load either succeeds or
 * fails, so the black backdrop appears only after the shimmer is gone.
 */
package com.zenlevia.lighbox

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenlevia.common.utils.getDarkShimmerDrawable
import com.zenlevia.lighbox.databinding.ImageSlidesViewPagerBinding

/**
 * The order of urls fixes each page's position, and its size is the page count.
 */
internal class LightBoxViewPagerAdapter(private val urls: List<String>) :
    RecyclerView.Adapter<LightBoxViewPagerAdapter.LightBoxViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightBoxViewHolder {
        return LightBoxViewHolder(
            ImageSlidesViewPagerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Position comes from the range 0 until getItemCount, so it always indexes urls directly.
     */
    override fun onBindViewHolder(holder: LightBoxViewHolder, position: Int) {
        holder.bind(urls[position])
    }

    override fun getItemCount() = urls.size

    /**
     * Declared inner so the holder can call the adapter's private Glide loader.
     */
    inner class LightBoxViewHolder(private val binding: ImageSlidesViewPagerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            loadImageUsingGlide(binding, item)
        }
    }

    private fun loadImageUsingGlide(binding: ImageSlidesViewPagerBinding, toutImage: String?) {
        val lightBoxImage = Glide.with(binding.root.context)
            .asBitmap()
            .load(toutImage)
            .placeholder(getDarkShimmerDrawable())
            .error(R.drawable.transparent_image)
            .listener(object : RequestListener<Bitmap> {
                // Runs on a failed load before the error drawable is shown; returning false lets
                // Glide still set that drawable on the view.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    setBackgroundColor(binding)
                    return false
                }

                // Returning false leaves Glide to put the bitmap into the image view itself; the
                // listener only adds the black backdrop.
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
            })
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        // Calling into on the same view again, as a recycled holder does, makes Glide cancel the
        // request it held for that view first.
        lightBoxImage.into(binding.image)
    }

    /**
     * Looks up the black color through the view's own context.
     */
    private fun setBackgroundColor(binding: ImageSlidesViewPagerBinding) {
        binding.image.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.black))
    }
}
