/*
 * Sealed set of street style destinations, each with its route string; the home object takes
 * STREET_STYLE_HOME_ROUTE.
 */
package com.zenlevia.streetstyle.navigation

import com.zenlevia.streetstyle.util.StreetStyleConstant.Companion.STREET_STYLE_HOME_ROUTE

sealed class StreetStyleScreen(val streetStyleRoute: String) {
    object StreetStyleHome : StreetStyleScreen(STREET_STYLE_HOME_ROUTE)
}
