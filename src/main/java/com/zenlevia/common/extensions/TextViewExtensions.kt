package com.zenlevia.common.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

/**
 * A link drawn underlined in the given colour; the subclass says what a tap does.
 */
abstract class CustomUnderlinedClickableSpan(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = true
    }
}

/**
 * Shows text with each part enclosed in the "#1" marker (see encloseWithDelimiter) made a link:
 * the n-th marked part gets the n-th span. The markers are not shown; marked parts beyond the
 * spans given stay plain.
 */
fun TextView.subStyleMultipleUrls(
    spans: Array<CustomUnderlinedClickableSpan>,
    text: String,
    context: Context,
) {
    val marker = "#1"
    val builder = SpannableStringBuilder()
    var lastEnd = 0
    var spanIndex = 0
    while (true) {
        val start = text.indexOf(marker, lastEnd)
        val end = if (start == -1) -1 else text.indexOf(marker, start + marker.length)
        if (end == -1) break
        builder.append(text.substring(lastEnd, start))
        val linkStart = builder.length
        builder.append(text.substring(start + marker.length, end))
        spans.getOrNull(spanIndex++)?.let {
            builder.setSpan(it, linkStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        lastEnd = end + marker.length
    }
    builder.append(text.substring(lastEnd))
    setText(builder, TextView.BufferType.SPANNABLE)
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = context.getColor(android.R.color.transparent)
}
