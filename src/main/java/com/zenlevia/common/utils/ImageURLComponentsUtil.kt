/*
 * Splits a URL into scheme-plus-host, the path through its last slash, and the trailing file name,
 * dropping port and query.
 */
package com.zenlevia.common.utils

import java.net.URL

fun getImageURLComponents(url: URL): Triple<String, String, String> {
    val base = url.protocol + "://" + url.host
    val path = url.path
    val lastSlash = path.lastIndexOf("/")
    val location = path.substring(0, lastSlash + 1)
    val file = path.substring(lastSlash + 1)
    return Triple(base, location, file)
}
