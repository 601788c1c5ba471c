package com.zenlevia.data.utils

fun String.getResizedUrl(): String {
    return "$this?w=300&h=300"
}

/**
 * Append url with root site for getting FashionShows
 */
fun String.getContentURL(): String {
    return "https://www.fashion-portal.example/$this"
}

/**
 * get year from the given date string
 * For eg: input date String ->  2021-02-24T01:32:09.000Z
 * output year -> 2021
 */
fun String.getYear(): Int {
    // Needs at least four leading digits. A shorter or non-numeric string throws.
    return this.substring(startIndex = 0, endIndex = 4).toInt()
}

/**
 * returns the part of the string after the first "/"
 * eg : fashion-shows/resort-2020/chloe ->  resort-2020/chloe
 * story/2021-01-30-what-riskier-perfect-abodes-forsale-on-nyc-instagram-look-like -> 2021-01-30-what-riskier-perfect-abodes-forsale-on-nyc-instagram-look-like
 */
fun String.getSlug(): String {
    // With no "/", indexOf returns -1, so the whole string is returned.
    return this.substring(this.indexOf("/") + 1)
}

/**
 * get the fashion show slug from the navigation model
 */
fun String.getFashionShowSlug(): String {
    return "${FASHION_SHOWS}/${this}"
}

/**
 * Print First letter of the given String as an UpperCase rest all as a LowerCase
 * For eg:  runway -> Runway
 */
fun String.getSentenceCase(): String {
    // An empty string throws, since substring(0, 1) needs one character.
    return "${this.substring(0, 1).uppercase()}${this.substring(1).lowercase()}"
}

/**
 * gets aspect ratio value from given width and height value
 * if either value is null then it returns the default ratio value 0.67
 */
fun getAspectRatio(width: Float?, height: Float?): Float {
    // For example, width 400 and height 600 give 0.67, the same as the fallback. A zero height
    // yields Infinity or NaN rather than an error.
    return if (height != null && width != null) {
        width / height
    } else {
        0.67F
    }
}
