/*
 * Base consent SDK event listener that ignores every callback except banner accept-all and
 * preference-center confirm. Subclasses must implement those two, and every other callback is an
 * empty override.
 */
package com.zenlevia.profile.onetrust

import com.lansano.otpublishers.headless.Public.OTEventListener

abstract class OTEventListenerVR : OTEventListener() {
    /**
     * One of the two callbacks each subclass must handle.
     */
    abstract override fun onBannerClickedAcceptAll()

    override fun onBannerClickedRejectAll() {
    }

    override fun onHideBanner() {
    }

    override fun onHidePreferenceCenter() {
    }

    override fun onHideVendorList() {
    }

    override fun onPreferenceCenterAcceptAll() {
    }

    abstract override fun onPreferenceCenterConfirmChoices()

    /**
     * Consent and legitimate-interest changes per category and per vendor are dropped unless a
     * subclass overrides them.
     */
    override fun onPreferenceCenterPurposeConsentChanged(
        categoryId: String?,
        status: Int
    ) {
    }

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(
        categoryId: String?,
        status: Int
    ) {
    }

    override fun onPreferenceCenterRejectAll() {
    }

    override fun onShowBanner() {
    }

    override fun onShowPreferenceCenter() {
    }

    override fun onShowVendorList() {
    }

    override fun onVendorConfirmChoices() {
    }

    override fun onVendorListVendorConsentChanged(vendorId: String?, status: Int) {
    }

    override fun onVendorListVendorLegitimateInterestChanged(vendorId: String?, status: Int) {
    }

    /**
     * Also ignored when all SDK views are dismissed.
     */
    override fun allSDKViewsDismissed(CMPConsentToolUsed: String?) {
    }
}
