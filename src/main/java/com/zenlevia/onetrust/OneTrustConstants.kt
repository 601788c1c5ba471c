/*
 * CDN host, app id and language code handed to the consent SDK's startSDK.
 */
package com.zenlevia.onetrust

object OneTrustConstants {
    const val CDN_LOCATION = "cdn.cookielaw.org"
    const val LANGUAGE_CODE = "en"
    const val APP_ID = "YOUR_ONETRUST_APP_ID"
}
