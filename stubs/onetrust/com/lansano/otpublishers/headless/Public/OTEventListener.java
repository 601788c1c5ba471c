// Stand-in for the consent SDK (OneTrust headless SDK, not served here): no consent server is
// reached; choices are kept in the app's shared preferences.
package com.lansano.otpublishers.headless.Public;

import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;

public abstract class OTEventListener {
    public abstract void onShowBanner(OTUIDisplayReason otuiDisplayReason);

    public abstract void onHideBanner();

    public abstract void onBannerClickedAcceptAll();

    public abstract void onBannerClickedRejectAll();

    public abstract void onPreferenceCenterAcceptAll();

    public abstract void onPreferenceCenterRejectAll();

    public abstract void onPreferenceCenterConfirmChoices();

    public abstract void onShowPreferenceCenter(OTUIDisplayReason otuiDisplayReason);

    public abstract void onHidePreferenceCenter();

    public abstract void onShowVendorList();

    public abstract void onHideVendorList();

    public abstract void onPreferenceCenterPurposeConsentChanged(String groupId, int status);

    public abstract void onPreferenceCenterPurposeLegitimateInterestChanged(String groupId, int status);

    public abstract void onVendorConfirmChoices();

    public abstract void onVendorListVendorConsentChanged(String vendorId, int status);

    public abstract void onVendorListVendorLegitimateInterestChanged(String vendorId, int status);

    public abstract void allSDKViewsDismissed(String s);
}
