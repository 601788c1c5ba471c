/*
 * Formats a page-load error message lazily, when invoked, from a url, an error code and a
 * description; null values print as "null".
 */
package app.dispatch3

import app.functions.LazyMessage
import kotlin.jvm.internal.Lambda

class PageErrorMessage private constructor(val kind: Int, val errorCode: Int, val url: String?, val description: String?) : Lambda<Any>(0), LazyMessage {
    /**
     * Argument order alone selects the format: url first gives kind 0 and the HtmlActivity text,
     * errorCode first gives kind 1.
     */
    constructor(url: String?, errorCode: Int, description: String?) : this(0, errorCode, url, description)

    constructor(errorCode: Int, url: String?, description: String?) : this(1, errorCode, url, description)

    override fun invoke(): Any = when (kind) {
        0 -> "HtmlActivity - Failed to load page $url with error $errorCode $description"
        else -> "onReceivedError! $errorCode $url $description"
    }
}
