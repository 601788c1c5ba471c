/*
 * Turns an HTML string into styled text, replacing each URLSpan with a `j$a` span over the same
 * range. It also tests whether a string contains something shaped like an HTML tag.
 */
@file:JvmName("j")

package com.lansano.otpublishers.headless.UI.extensions

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import com.lansano.otpublishers.headless.UI.Helper.f
import java.util.regex.Pattern

fun String.a(context: Context): SpannableStringBuilder {

    val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        // Before API 24, the three-argument overload is used, with no image getter and f.b() as
        // the tag handler.
        Html.fromHtml(this, null, f.b())
    }

    val strBuilder = SpannableStringBuilder(spanned)
    // The spans are gathered into an array first, so replacing them during the loop does not
    // disturb the iteration.
    val subTextSpanArray: Array<URLSpan> =
        strBuilder.getSpans(0, spanned.length, URLSpan::class.java)

    for (urlSpan: URLSpan in subTextSpanArray) {
        a(context, strBuilder, urlSpan)
    }
    return strBuilder
}

// Replaces the given URL span with a clickable span covering the same range
fun a(
    context: Context,
    strBuilder: SpannableStringBuilder,
    span: URLSpan
) {
    val start = strBuilder.getSpanStart(span)
    val end = strBuilder.getSpanEnd(span)
    // The original start, end and flags are reused, so the new span covers exactly the linked
    // text.
    val flags = strBuilder.getSpanFlags(span)
    strBuilder.setSpan(
        `j$a`(context, span),
        start,
        end,
        flags
    )
    strBuilder.removeSpan(span)
}

fun String?.a(): Boolean {
    // DOTALL lets a tag on a later line match, so "a\n<b>" is true, while "a < b" is false because
    // it has no closing '>'. A null string is checked as "" and gives false.
    val htmlTagPattern = Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL)
    return htmlTagPattern.matcher(this ?: "").matches()
}
