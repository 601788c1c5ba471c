/*
 * Enum of fixed consent SDK settings, each holding a string value.
 */
package com.zenlevia.profile.onetrust

enum class SDKData(val value: String) {

    APP_ID("YOUR_ONETRUST_APP_ID"),//appID
    CDN_LOCATION("cdn.cookielaw.org"),
    LANGUAGE_CODE("en")
}
