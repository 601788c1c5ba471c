/*
 * A no-argument callback whose actionId picks what it does to a TCFWebViewActivity: 0 hides K and
 * logs at debug level, and any other value fetches consent values.
 */
package app.privacy.ui

import app.consent.experience.WebViewBridge
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import com.elvavex.janussdk.android.ui.view.TCFWebViewActivity

class TcfWebViewCallback(val activity: TCFWebViewActivity, val actionId: Int): () -> Unit {
    override fun invoke(): Unit {
        when(actionId) {
            0 -> activity.K?.also {
                it.setVisibility(8)
                Janus.log("TCF WebView hidden, consent update in progress", LogLevel.DEBUG)
            }
            else -> activity.L?.also { val manager: WebViewBridge = it; activity.K?.also { webView -> manager.fetchConsentValues(ConsentValuesCallback(0, activity, webView)) } }

        }
    }
}
