/*
 * Sealed set of profile routes, where each object's profileRoute is the key used both when
 * registering composables and when calling navigate.
 */
package com.zenlevia.profile.navigation

sealed class ProfileScreen(val profileRoute: String) {
    object ProfileHomeScreen : ProfileScreen("profile_home")
    object EditProfileScreen : ProfileScreen("edit_profile")
    object ChangeAppearanceScreen : ProfileScreen("change_appearance")
    object ShareFeedbackScreen : ProfileScreen("share_feedback")
    object PrivacyPolicyScreen : ProfileScreen("privacy_policy")
}
