/*
 * Holds stateless helpers for strings, the status bar, shimmer placeholder drawables, clickable
 * text spans and package lookups. None of them shares state with another. The two shimmer builders
 * use the same duration and direction and differ only in their alpha values.
 */
package com.zenlevia.common.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.zenlevia.common.R

const val DEFAULT_INDEX = -1

const val SHIMMER_DURATION = 1500L
const val SHIMMER_ALPHA = 0.9f
const val SHIMMER_HIGHLIGHT_ALPHA = 0.8f
/**
 * The dark-mode base alpha is lower, so the shimmer is more transparent on dark backgrounds
 * outside the highlight.
 */
const val SHIMMER_ALPHA_DARK_MODE = 0.3f
const val SHIMMER_HIGHLIGHT_ALPHA_DARK_MODE = 0.8f

/**
 * The whole delimiters string is one literal separator, not a set of characters. Only the first
 * character of each piece is uppercased and the rest is kept as is, so "my_name" with "_" and ""
 * gives "MyName". Empty pieces from doubled delimiters stay empty.
 */
fun stringToCamelcase(input: String, delimiters: String, separator: String) = input.split(delimiters).joinToString(separator = separator) {
    if (it.isNotEmpty()) {
        it[0].uppercase() + it.substring(1)
    } else {
        it
    }
}

fun setLightStatusBar(view: View, activity: Activity, context: Context) {
    // The light status bar flag needs API 23 (M), so on older versions this function changes
    // nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        var flags = view.systemUiVisibility
        // OR keeps the existing visibility flags and adds dark status bar icons that stay readable
        // on the white bar.
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        view.systemUiVisibility = flags
        activity.window?.statusBarColor = ContextCompat.getColor(context, R.color.colorWhite)
    }
}

fun getShimmerDrawable(): ShimmerDrawable {
    val shimmer = Shimmer.AlphaHighlightBuilder()
        .setDuration(SHIMMER_DURATION)
        .setBaseAlpha(SHIMMER_ALPHA)
        .setHighlightAlpha(SHIMMER_HIGHLIGHT_ALPHA)
        .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
        .setAutoStart(true)
        .build()
    val shimmerDrawable = ShimmerDrawable()
    shimmerDrawable.setShimmer(shimmer)
    return shimmerDrawable
}

fun getDarkShimmerDrawable(): ShimmerDrawable {
    val shimmer = Shimmer.AlphaHighlightBuilder()
        .setDuration(SHIMMER_DURATION)
        .setBaseAlpha(SHIMMER_ALPHA_DARK_MODE)
        .setHighlightAlpha(SHIMMER_HIGHLIGHT_ALPHA_DARK_MODE)
        .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
        .setAutoStart(true)
        .build()
    val shimmerDrawable = ShimmerDrawable()
    shimmerDrawable.setShimmer(shimmer)
    return shimmerDrawable
}

/**
 * Only the first occurrence of toSpan is styled, and it must occur in the string: otherwise
 * indexOf gives -1 and setSpan rejects the range. A colorCode of 0 adds no color span.
 */
fun String.getClickableSpan(
    toSpan: String, colorCode: Int = 0, isHavingUnderline: Boolean = true,
    shouldBeBold: Boolean = false, clickEvent: (View) -> Unit
): SpannableString {

    val clickSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            clickEvent(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link color and underline first. The lines below then
            // override the underline and, if asked, the typeface.
            super.updateDrawState(ds)
            ds.isUnderlineText = isHavingUnderline
            if (shouldBeBold) {
                ds.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }
    val stringIndex = this.indexOf(toSpan)
    // For "Accept Terms" with toSpan "Terms", the span runs from 7 to an exclusive end of 12.
    val termsAndConditionStringEnd = stringIndex + toSpan.length
    val spannableString = SpannableString(this)
    spannableString.setSpan(clickSpan, stringIndex, termsAndConditionStringEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (colorCode != 0) {
        spannableString.setSpan(
            ForegroundColorSpan(colorCode),
            stringIndex, termsAndConditionStringEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}

fun isAppInstalled(
    context: Context,
    packageName: String
): Boolean {
    return try {
        // From Tiramisu the flags go through PackageInfoFlags. In both branches the call matters
        // only because it throws when the package is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
        } else {
            context.packageManager.getPackageInfo(packageName, 1)
        }
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
