/*
 * Groups a page's optional title, URL and referrer URI.
 */
package app.tracking

import android.net.Uri

data class PageProperties(
    val title: String?,
    val url: Uri?,
    val referrer: Uri?
)
