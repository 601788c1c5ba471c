package com.zenlevia.onetrust

import com.lansano.otpublishers.headless.Public.OTEventListener
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

/**
 * Adapter that stubs every OneTrust callback as a no-op, so subclasses must implement only banner
 * accept-all and preference-center confirm.
 */
abstract class OTEventListenerVR : OTEventListener() {
    override fun onShowBanner(otuiDisplayReason: OTUIDisplayReason) {

    }

    override fun onHideBanner() {

    }

    override fun onBannerClickedRejectAll() {

    }

    /**
     * Subclasses must react when the banner's accept-all option is chosen.
     */
    abstract override fun onBannerClickedAcceptAll()

    override fun onPreferenceCenterAcceptAll() {
    }

    override fun onPreferenceCenterRejectAll() {
    }

    /**
     * Called when the User is done with the confirmation of a choice on the Preference Center.
     *
     */
    abstract override fun onPreferenceCenterConfirmChoices()

    /**
     * Called whenever a User opens the Preference Center.
     *
     * @param otuiDisplayReason of type {@link OTUIDisplayReason}
     */
    override fun onShowPreferenceCenter(otuiDisplayReason: OTUIDisplayReason) {

    }

    override fun onHidePreferenceCenter() {
    }

    /**
     * Called whenever a User opens the Vendor List.
     *
     */
    override fun onShowVendorList() {
    }

    override fun onHideVendorList() {
    }

    override fun onPreferenceCenterPurposeConsentChanged(groupId: String, status: Int) {
    }

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(groupId: String, status: Int) {
    }

    override fun onVendorConfirmChoices() {
    }

    override fun onVendorListVendorConsentChanged(vendorId: String, status: Int) {
    }

    override fun onVendorListVendorLegitimateInterestChanged(vendorId: String, status: Int) {
    }

    /**
     * Called once all OneTrust views have closed; ignored here.
     */
    override fun allSDKViewsDismissed(s: String) { }
}
