/*
 * String helpers for display. They wrap text in the #1 delimiter and turn delimited spans into
 * styled AnnotatedString runs. They also reformat timestamps and pull slash-separated segments out
 * of slugs for any gallery type other than streetStyle.
 */
package com.zenlevia.common.extensions

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

@Suppress("EMPTY_BLOCK_STRUCTURE_ERROR")
fun updateMessageStyle(input: String, color: Color, fontWeight: FontWeight): AnnotatedString {
    val style = SpanStyle(color = color, fontWeight = fontWeight)
    val builder = AnnotatedString.Builder()
    val delimiter = "#1"
    var lastEnd = 0
    var hasNext = true

    while (hasNext) {
        // Trace for "a#1b#1c": start is 1 and end is 4, "a" is appended plain and "b" styled,
        // lastEnd becomes 6, then no pair remains and "c" is appended plain.
        val startIndex = input.indexOf(delimiter, lastEnd)
        val endIndex = input.indexOf(delimiter, startIndex + 1)

        // An unpaired delimiter ends the loop, so it and any text after it are appended unstyled.
        if (startIndex == -1 || endIndex == -1) {
            hasNext = false
        } else {
            builder.append(input.substring(lastEnd, startIndex))
            val styleIndex = builder.pushStyle(style)
            try {
                // The +2 skips the two-character delimiter, and the finally block keeps the style
                // stack balanced even if substring throws.
                builder.append(input.substring(startIndex + 2, endIndex))
            } finally {
                builder.pop(styleIndex)
            }
            lastEnd = endIndex + 2
        }
    }

    builder.append(input.substring(lastEnd))
    return builder.toAnnotatedString()
}

/**
 * Produces the paired markers that updateMessageStyle turns into a styled span.
 */
fun String.encloseWithDelimiter(): String {
    return "#1${this}#1" // To identify the message for styling
}

fun String.formatDate(): String? {
    // Starts as an empty string, so a ParseException returns "" while a null parse result returns
    // null.
    var date: String? = ""
    try {
        // parse(String) reads from the start and ignores any text after the seconds, and the month
        // names follow the default locale.
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val formatter = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
        val output = parser.parse(this)
        date = if (output != null) formatter.format(output) else null
    } catch (e: ParseException) {
    }
    return date
}

fun String?.getStringValue(): String {
    return this?: ""
}

fun String.getBrandSlug(galleryType: String): String {
    // "a/b/c" gives "c". A string with no slash comes back whole, because substringAfter returns
    // the input when the delimiter is missing.
    if (galleryType != "streetStyle") return this.substringAfter("/").substringAfter("/")
    return ""
}
fun String.getSeasonSlug(galleryType: String): String {
    // "a/b/c" gives "b", and a string with no slash comes back whole.
    if (galleryType != "streetStyle") return this.substringAfter("/").substringBefore("/")
    return ""
}
