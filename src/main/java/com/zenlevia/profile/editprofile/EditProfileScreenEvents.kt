/*
 * Screen events for edit profile; only an analytics-logging event exists.
 */
package com.zenlevia.profile.editprofile

sealed class EditProfileScreenEvents {
    object LogEditProfileScreenAnalytics : EditProfileScreenEvents()
}
