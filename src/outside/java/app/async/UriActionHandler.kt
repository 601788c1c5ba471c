/*
 * Calls G on the target, then hands the uri to the session's uriTracker as the URL in mode 0 or as
 * the referrer in any other mode.
 */
package app.async

import android.net.Uri

class UriActionHandler(private val target: PageTracker, private val uri: Uri, private val mode: Int) : (PageSession) -> Unit {
    override fun invoke(it: PageSession) {
        when (mode) {
            0 -> { androidx.work.w_2.G(target); it.uriTracker.updateUrl(uri) }
            else -> { androidx.work.w_2.G(target); it.uriTracker.updateReferrer(uri) }
        }
    }
}
