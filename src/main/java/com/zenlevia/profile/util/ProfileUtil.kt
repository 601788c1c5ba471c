/*
 * Builds the prefilled support email bodies and the store links for the profile screens. Each body
 * is a fixed greeting and opening line, a gap, and then the output of getDeviceDetails. That
 * output lists version, build and UUID from ApplicationContextUtil, then OS release, the injected
 * session id, and manufacturer and model. All values are computed once, as properties, when the
 * instance is constructed.
 */
package com.zenlevia.profile.util

import android.os.Build
import com.zenlevia.common.utils.ApplicationContextUtil
import javax.inject.Inject

class ProfileUtil @Inject constructor(
    private val applicationContextUtil: ApplicationContextUtil,
    private val sessionID: String
) {

    /**
     * Initializers run in declaration order during construction; calling getDeviceDetails here
     * works because the constructor parameters it reads are already assigned.
     */
    val bodyOfReportABug =
        "${DEAR_VOGUE} I’ve discovered a bug:$FOUR_NEW_LINES${getDeviceDetails()}$FOUR_NEW_LINES"
    val bodyOfRequestAFeature =
        "${DEAR_VOGUE} I have a feature request:$FOUR_NEW_LINES${getDeviceDetails()}$FOUR_NEW_LINES"
    val bodyOfAskAQuestion =
        "${DEAR_VOGUE} I have a question for you:$FOUR_NEW_LINES${getDeviceDetails()}$FOUR_NEW_LINES"
    val bodyOfGeneralBody =
        "${DEAR_VOGUE} Here is a general comment:$FOUR_NEW_LINES${getDeviceDetails()}$FOUR_NEW_LINES"
    val playStoreLink = "market://details?id=${applicationContextUtil.getPackageName()}"
    val playStoreWebLink = "http://play.google.com/store/apps/details?id=${
        applicationContextUtil.getPackageName()
    }"

    /**
     * Function to append device details to email.
     */
    private fun getDeviceDetails(): String {
        // The app lines end without a line break; the OS part begins with its own NEW_LINE, which
        // separates the two.
        return getAppDetails() + getOSAndModelDetails()
    }

    private fun getAppDetails(): String {
        return "$VERSION${applicationContextUtil.getVersionName()}" +
                "$NEW_LINE$BUILD${applicationContextUtil.getVersionNumber()}" +
                "$NEW_LINE$UUID${applicationContextUtil.getUUID()}"
    }

    private fun getOSAndModelDetails(): String {
        // Ends with NEW_LINE, so the body's closing FOUR_NEW_LINES adds further blank space below
        // the details.
        return "$NEW_LINE$OS$ANDROID${Build.VERSION.RELEASE}" +
                "$NEW_LINE$SESSION_ID$sessionID" +
                "$NEW_LINE$DEVICE_TYPE${Build.MANUFACTURER} ${Build.MODEL}$NEW_LINE"
    }
}
