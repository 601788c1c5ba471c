package webclient;

import android.webkit.WebViewClient;

/**
 * A WebViewClient that overrides nothing: pages load in the view that holds it with WebView's
 * defaults. The kind names the caller's use of it (1 = a popup window's view).
 */
public final class EmptyWebViewClient extends WebViewClient {
    public final int kind;

    public EmptyWebViewClient(int kind) {
        this.kind = kind;
    }
}
