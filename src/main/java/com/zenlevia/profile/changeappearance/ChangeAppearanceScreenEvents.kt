/*
 * Names the choices of an appearance screen, one of them for logging its analytics.
 */
package com.zenlevia.profile.changeappearance

sealed class ChangeAppearanceScreenEvents {
    object Dark: ChangeAppearanceScreenEvents()
    object Light: ChangeAppearanceScreenEvents()
    object UseSystemSettings: ChangeAppearanceScreenEvents()
    object LogChangeAppearanceScreenAnalytics: ChangeAppearanceScreenEvents()
}
