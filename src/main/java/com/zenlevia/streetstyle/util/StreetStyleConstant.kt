package com.zenlevia.streetstyle.util

/**
 * Constants used by the street style feature.
 */
class StreetStyleConstant private constructor() {
    companion object {
        const val STREET_STYLE_HOME_ROUTE = "street_style_home"
        /**
         * Number of street style items asked for in one fetch.
         */
        const val STREET_STYLE_FETCH_LIMIT = 48
    }
}
