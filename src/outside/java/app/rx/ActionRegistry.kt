/*
 * Builds an action request from a name, a JSON value and an optional mode. If a web request is
 * given, the request's handler may wrap it for that request's WebView. The request is then run
 * with the caller's callback.
 */
package app.rx

import android.webkit.WebView
import app.webview.WebViewHandler
import com.urbanairship.UAirship
import json.JsonElement
import supplier.AirshipSupplier
import web.WebActionRequest

object ActionRegistry : ActionInvoker, AirshipSupplier {

    /**
     * A null mode leaves the request's default mode unchanged.
     */
    override fun registerAction(name: String, value: JsonElement?, mode: Int?, request: WebActionRequest?, callback: ResultCallback?) {
        var actionRequest = JsonBoolean.create(name)
        actionRequest.setValue(value)
        mode?.let { actionRequest.mode = it }

        if (request != null) {
            // The request's handler and webView are cast to WebViewHandler and WebView. A null
            // result from wrap keeps the unwrapped request.
            val wrapped = (request.handler as WebViewHandler).wrap(actionRequest, request.webView as WebView)
            if (wrapped != null) {
                actionRequest = wrapped
            }
        }
        actionRequest.run(callback)
    }

    override fun get(): Any {
        return UAirship.i()
    }
}
