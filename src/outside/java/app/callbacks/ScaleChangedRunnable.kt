/*
 * Forwards a WebView scale change over the binary messenger to the onScaleChanged channel while
 * the instance is still registered, and reports a missing-instance error otherwise.
 */
package app.callbacks

import android.webkit.WebView
import app.dispatch.CastUtils
import app.dispatch10.ApiCall
import app.font.LambdaDispatcher
import messaging.BinaryMessenger
import collections.ArrayUtils2

class ScaleChangedRunnable(val instance: WebViewInstance, val webViewArg: WebView, val oldScale: Float, val newScale: Float) : Runnable {
    override fun run() {
        val hostApi = instance.host
        val cb = LambdaDispatcher(4)

        if (!(hostApi.registrar.instanceManager as InstanceManager).containsInstance(instance)) {
            CastUtils.report("missing-instance-error", "Callback to `WebViewClient.onScaleChanged` failed because native instance was not in the instance manager.", "")
        } else {
            // Both scales are widened to Double before packing, in the order instance, view, old
            // scale, new scale.
            ApiCall(hostApi.registrar.binaryMessenger as BinaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged", hostApi.registrar.getCodec(), null, 12)
                .send(ArrayUtils2.pack(instance, webViewArg, oldScale.toDouble(), newScale.toDouble()), ReplyHandler(cb, 21))
        }
    }
}
