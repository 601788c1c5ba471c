/*
 * Sealed route holder whose single object supplies the lightbox home route.
 */
package com.zenlevia.lightbox.navigation

sealed class LightBoxScreen(val lightBoxRoute: String) {
    object LightBoxHome : LightBoxScreen(lightBoxRoute = "light_box_home")
}
