package app.consent.experience;

/**
 * Pairs a web view bridge with a fresh preferences state
 * @property controller the webview bridge instance
 */
public final class ControllerHolder {
    public final WebViewBridge controller;
    public final ConsentPreferences state;

    /**
     * The state is always a new ConsentPreferences and is not taken from the bridge.
     */
    public ControllerHolder(WebViewBridge webViewBridge) {
        this.controller = webViewBridge;
        this.state = new ConsentPreferences();
    }
}
