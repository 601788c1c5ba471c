/*
 * Chrome client for a WebView that shows full-screen custom views over an activity and opens
 * pop-up windows only on a user gesture. The show and hide callbacks share the customView field.
 * Show replaces any earlier view, sets the fullscreen window flag and adds the new view on top.
 * Hide clears the flag and detaches it. The activity is held weakly, so once it has been collected
 * neither callback does anything.
 */
package app.webview;

import webclient.EmptyWebViewClient;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public final class FullscreenChromeClient extends WebChromeClient {
    public static final List externalSchemes = Arrays.asList("tel", "sms", "mailto");
    public View customView;
    public final WeakReference activityRef;

    public FullscreenChromeClient(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // A 1x1 bitmap with pixel value 0 is fully transparent in ARGB_8888, and it is used as the
        // default video poster.
        return Bitmap.createBitmap(new int[]{0}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // This returns false and creates no window when the request lacks a user gesture, a
        // message, or a WebViewTransport to receive the new view.
        if (!isUserGesture || resultMsg == null || !(resultMsg.obj instanceof WebView.WebViewTransport)) {
            return false;
        }

        WebView secondView = new WebView(view.getContext());
        secondView.setWebViewClient(new EmptyWebViewClient(1));
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(secondView);
        // Sending the message hands the new WebView back to the requesting page, and returning
        // true reports the window as created.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public final void onHideCustomView() {
        Activity activity = (Activity) this.activityRef.get();
        if (activity != null && this.customView != null) {
            activity.getWindow().clearFlags(1024);
            ((ViewGroup) this.customView.getParent()).removeView(this.customView);
            this.customView = null;
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        Activity activity = (Activity) this.activityRef.get();
        if (activity == null) {
            return;
        }
        View container = this.customView;
        // This detaches a view left from an earlier show call, so at most one custom view is
        // attached at a time.
        if (container != null) {
            ((ViewGroup) container.getParent()).removeView(this.customView);
        }
        this.customView = view;
        view.setBackgroundColor(-16777216);
        activity.getWindow().setFlags(1024, 1024);
        // Match-parent width and height with centered gravity make the black-backed view cover the
        // whole window.
        activity.getWindow().addContentView(this.customView, new FrameLayout.LayoutParams(-1, -1, 17));
    }
}
