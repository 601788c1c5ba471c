/*
 * Wraps one headless consent SDK instance built from the given context. startSDK starts it with a
 * compact light theme and the shared constants, and registers an event listener. After a
 * successful start, and after each preference-center confirmation, the consent status of the
 * targeting-cookies group turns Firebase Analytics collection on or off. loadUI shows the banner
 * only when the SDK says it should and shows the preference center otherwise. Outcomes are logged
 * rather than returned to callers.
 */
package com.zenlevia.onetrust

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dorlador.zenlevia.logger.CompositeLogger
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.DataModel.OTUXParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.zenlevia.onetrust.OneTrustConstants.APP_ID
import com.zenlevia.onetrust.OneTrustConstants.CDN_LOCATION
import com.zenlevia.onetrust.OneTrustConstants.LANGUAGE_CODE

class OneTrustCookieService(
    val context: Context,
    private val compositeLogger: CompositeLogger
) {

    private val otPublishersHeadlessSDK: OTPublishersHeadlessSDK =
        OTPublishersHeadlessSDK(context)

    fun startSDK() {
        val otSdkParams =
            OTSdkParams.SdkParamsBuilder.newInstance().setOTUXParams(getOTSDKTheme()).build()
        val callback = object : OTCallback {
            override fun onSuccess(otSuccessResponse: OTResponse) {
                compositeLogger.logInfo(otSuccessResponse.responseMessage)
                consentToVendorChoices()
            }

            // A failed start only logs, so the analytics collection setting keeps whatever value
            // it already had.
            override fun onFailure(otErrorResponse: OTResponse) {
                compositeLogger.logInfo(otErrorResponse.responseMessage)
            }
        }
        otPublishersHeadlessSDK.startSDK(
            CDN_LOCATION,
            APP_ID,
            LANGUAGE_CODE,
            otSdkParams,
            callback
        )

        // Only the two abstract callbacks are filled in here, and the base class leaves every
        // other event empty.
        otPublishersHeadlessSDK.addEventListener(object : OTEventListenerVR() {
            // Accept-all only logs. Analytics is re-evaluated only on a successful start or on a
            // preference-center confirmation.
            override fun onBannerClickedAcceptAll() {
                compositeLogger.logInfo("User Selected Accept all on the OneTrust Banner")
            }

            /**
             * Called when the User is done with the confirmation of a choice on the Preference Center.
             *
             */
            override fun onPreferenceCenterConfirmChoices() {
                compositeLogger.logInfo("User Confirmed Choices on the Preference Center UI")
                consentToVendorChoices()
            }
        })
    }

    fun loadUI(activity: FragmentActivity, uiType: OTUIType) {

        // Because the match is on the int value, any type other than BANNER's 0 opens the
        // preference center.
        when (uiType.type) {
            OTUIType.BANNER.type -> {
                // When the SDK reports that no banner is needed, nothing is shown and nothing is
                // logged.
                if (otPublishersHeadlessSDK.shouldShowBanner()) {
                    val config = OneTrustUtils.getOTConfiguration()

                    otPublishersHeadlessSDK.showBannerUI(activity, config)
                    compositeLogger.logInfo("OneTrust Banner Launched by the User")
                }
            }

            else -> {
                compositeLogger.logInfo("OneTrust Preference Center UI Launched by the User")

                otPublishersHeadlessSDK.showPreferenceCenterUI(activity)
            }
        }
    }

    private fun getOTSDKTheme(): OTUXParams {
        val oTUXParams =
            OTUXParams.OTUXParamsBuilder.newInstance()
                .setOTSDKTheme("OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR")
                .build()
        compositeLogger.logInfo(oTUXParams.uxParam.toString())
        return oTUXParams
    }

    private fun consentToVendorChoices() {
        // The status is queried fresh on each call, so the latest confirmed choice decides the
        // result.
        val consentStatus =
            otPublishersHeadlessSDK.getConsentStatusForGroupId(SdkIdentifiers.targetingCookies)
        // Only a positive status turns collection on; 0 and negative codes disable it.
        if (consentStatus > 0) {
            Firebase.analytics.setAnalyticsCollectionEnabled(true)
        } else {
            Firebase.analytics.setAnalyticsCollectionEnabled(false)
        }
    }
}
