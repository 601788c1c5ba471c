/*
 * Loads a URL into the view as a bitmap through Glide. A shimmer placeholder shows while it loads
 * and a transparent image shows on failure, and AUTOMATIC lets Glide choose what to cache on disk.
 */
package com.zenlevia.common.extensions

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenlevia.common.R
import com.zenlevia.common.utils.GlideApp
import com.zenlevia.common.utils.getShimmerDrawable

fun ImageView.loadAndCacheImage(context: Context, url: String) {
    GlideApp.with(context).asBitmap().placeholder(getShimmerDrawable()).error(R.drawable.transparent_image)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).load(url).into(this)
}
