// Stand-in for the consent SDK (OneTrust headless SDK, not served here): no consent server is
// reached; startSDK loads at once, and the banner and preference centre are plain dialogs whose
// choices are kept in the app's shared preferences (1 consent given, 0 refused, -1 not asked).
package com.lansano.otpublishers.headless.Public;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;
import java.util.ArrayList;
import java.util.List;

public class OTPublishersHeadlessSDK {
    /** The consent groups the preference centre offers. */
    static final String[] GROUPS = {"C0001", "C0002", "C0003", "C0004"};
    private static final String KEY_CHOICES_MADE = "choicesMade";

    private final SharedPreferences prefs;
    private final List<OTEventListener> listeners = new ArrayList<>();

    public OTPublishersHeadlessSDK(Context context) {
        prefs = context.getSharedPreferences("OTConsent", Context.MODE_PRIVATE);
    }

    public void startSDK(String domain, String appId, String languageCode, OTSdkParams params, OTCallback callback) {
        if (appId == null || appId.isEmpty()) {
            callback.onFailure(new OTResponse("Consent data not loaded: no app id"));
        } else {
            callback.onSuccess(new OTResponse("Consent data loaded for " + appId + " (" + languageCode + ")"));
        }
    }

    public void addEventListener(OTEventListener listener) {
        listeners.add(listener);
    }

    public boolean shouldShowBanner() {
        return !prefs.getBoolean(KEY_CHOICES_MADE, false);
    }

    public int getConsentStatusForGroupId(String groupId) {
        return prefs.getInt(groupId, -1);
    }

    /** The consent groups the preference centre offers, as JSON text. */
    public String getDomainGroupData() {
        return new org.json.JSONArray(java.util.Arrays.asList(GROUPS)).toString();
    }

    public void showBannerUI(FragmentActivity activity) {
        showBannerUI(activity, null);
    }

    public void showBannerUI(FragmentActivity activity, OTConfiguration configuration) {
        for (OTEventListener l : listeners) l.onShowBanner(new OTUIDisplayReason("banner"));
        new AlertDialog.Builder(activity)
                .setMessage("We use cookies and similar technologies.")
                .setPositiveButton("Accept All", (d, w) -> {
                    saveAll(1);
                    for (OTEventListener l : listeners) l.onBannerClickedAcceptAll();
                })
                .setNegativeButton("Reject All", (d, w) -> {
                    saveAll(0);
                    for (OTEventListener l : listeners) l.onBannerClickedRejectAll();
                })
                .setOnDismissListener(d -> {
                    for (OTEventListener l : listeners) l.onHideBanner();
                })
                .show();
    }

    public void showPreferenceCenterUI(FragmentActivity activity, OTConfiguration configuration) {
        showPreferenceCenterUI(activity);
    }

    public void showPreferenceCenterUI(FragmentActivity activity) {
        for (OTEventListener l : listeners) l.onShowPreferenceCenter(new OTUIDisplayReason("preference center"));
        boolean[] checked = new boolean[GROUPS.length];
        for (int i = 0; i < GROUPS.length; i++) checked[i] = getConsentStatusForGroupId(GROUPS[i]) == 1;
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy choices")
                .setMultiChoiceItems(GROUPS, checked, (d, which, isChecked) -> {
                    checked[which] = isChecked;
                    for (OTEventListener l : listeners)
                        l.onPreferenceCenterPurposeConsentChanged(GROUPS[which], isChecked ? 1 : 0);
                })
                .setPositiveButton("Confirm My Choices", (d, w) -> {
                    SharedPreferences.Editor editor = prefs.edit().putBoolean(KEY_CHOICES_MADE, true);
                    for (int i = 0; i < GROUPS.length; i++) editor.putInt(GROUPS[i], checked[i] ? 1 : 0);
                    editor.apply();
                    for (OTEventListener l : listeners) l.onPreferenceCenterConfirmChoices();
                })
                .setOnDismissListener(d -> {
                    for (OTEventListener l : listeners) l.onHidePreferenceCenter();
                })
                .show();
    }

    private void saveAll(int status) {
        SharedPreferences.Editor editor = prefs.edit().putBoolean(KEY_CHOICES_MADE, true);
        for (String group : GROUPS) editor.putInt(group, status);
        editor.apply();
    }
}
