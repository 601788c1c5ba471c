/*
 * Routes WebView callbacks by a mode fixed in the constructor. The activity form (mode 0) hands
 * page-finished events to a wrapped client and sends every navigation out through ExternalLinks.
 * The holder form (mode 1) asks a held client whether to override and otherwise loads the URL into
 * its own WebView. delegate and host are typed loosely and cast per mode, so each must match the
 * constructor that set it.
 */
package app.consent.experience;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import callbacks.WebViewClientHolder;

import com.elvavex.janussdk.android.ui.view.TCFWebViewActivity;

import io.embrace.android.embracesdk.WebViewClientSwazzledHooks;

/**
 * WebViewClient with two modes: mode 0 serves the TCF screen and opens links outside it,
 * mode 1 forwards URL loading decisions to a held client.
 */
public final class TcfWebViewClient extends WebViewClient {
    public final int mode;
    public final Object delegate;
    public final KeyEvent.Callback host;

    public TcfWebViewClient(TCFWebViewActivity activity, WebViewClient webViewClient) {
        super();
        this.mode = 0;
        this.host = activity;
        this.delegate = webViewClient;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Mode 0 passes completion to the wrapped client, while mode 1 only runs the base
        // behaviour.
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onPageFinished(view, url);
                break;
            default:
                super.onPageFinished(view, url);
                break;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (this.mode) {
            case 0:
                // Both modes run the same hook before the base callback.
                WebViewClientSwazzledHooks._preOnPageStarted(view, url, favicon);
                super.onPageStarted(view, url, favicon);
                break;
            default:
                WebViewClientSwazzledHooks._preOnPageStarted(view, url, favicon);
                super.onPageStarted(view, url, favicon);
                break;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (this.mode) {
            case 0:
                // Returning true below keeps the TCF WebView from navigating. A null request or
                // URL opens nothing but still blocks.
                if (request != null) {
                    Uri url = request.getUrl();
                    if (url != null) {
                        ExternalLinks.open((TCFWebViewActivity) this.host, url);
                    }
                }
                return true;
            default:
                // If the held client declines by returning false, the host WebView loads the URL
                // itself. The result is true in both branches, so the platform never performs the
                // navigation on its own.
                if (!((WebViewClientHolder) this.delegate).client.shouldOverrideUrlLoading((WebView) this.host, request)) {
                    ((WebView) this.host).loadUrl(request.getUrl().toString());
                    return true;
                }
                return true;
        }
    }

    public TcfWebViewClient(WebViewClientHolder webViewClientHolder, WebView webView) {
        super();
        this.mode = 1;
        this.delegate = webViewClientHolder;
        this.host = webView;
    }
}
