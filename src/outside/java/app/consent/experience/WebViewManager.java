/*
 * Creates configured WebViews, each paired with a JavaScript bridge, and records every created
 * view in a list on the shared singleton. The constructor registers a consent event listener with
 * Janus that receives this manager.
 */
package app.consent.experience;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.dispatch.ReactiveCallback;

import com.elvavex.janussdk.android.Janus;

import java.util.ArrayList;

/**
 * Manager that keeps track of all web views it creates
 */
public final class WebViewManager {
    public static final WebViewManager INSTANCE = new WebViewManager();
    public boolean enabled;
    public final ArrayList webViews;

    /**
     * Each construction, including INSTANCE at class load, registers another listener.
     */
    public WebViewManager() {
        this.enabled = true;
        this.webViews = new ArrayList();
        Janus.INSTANCE.addConsentEventListener(new ReactiveCallback(this, 13));
    }

    public final ManagedWebView createWebView(Context context, boolean shouldSynchronize, boolean isConsentMode) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Database storage is enabled only on API levels below 35.
        if (Build.VERSION.SDK_INT < 35) {
            settings.setDatabaseEnabled(true);
        }
        settings.setCacheMode(-1);
        settings.setMixedContentMode(2);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        WebViewBridge bridge;
        // isConsentMode picks the ConsentController subtype of the bridge, and shouldSynchronize
        // is passed through to setupBridge.
        if (isConsentMode) {
            bridge = new ConsentController();
        } else {
            bridge = new WebViewBridge();
        }
        bridge.setupBridge(webView, shouldSynchronize, false);
        // The id joins the creation time in milliseconds with the WebView's hash, e.g.
        // "1234_5678". Two views made in the same millisecond differ only by hash.
        String id = System.currentTimeMillis() + "_" + webView.hashCode();
        ManagedWebView managed = new ManagedWebView(id, webView, bridge);
        // The list keeps a strong reference to every managed view, and nothing here removes
        // entries.
        webViews.add(managed);
        return managed;
    }
}
