/*
 * String extensions for form-style URL encoding and decoding with UTF-8, where spaces become plus
 * signs.
 */
package com.zenlevia.common.extensions

import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun String.encodeURL(): String {
    return URLEncoder.encode(this, "${StandardCharsets.UTF_8}")
}

fun String.decodeURL(): String {
    return URLDecoder.decode(this, "${StandardCharsets.UTF_8}")
}
