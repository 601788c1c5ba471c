/*
 * Builds the edit-profile state once, at construction: a single privacy section and the account
 * email, exposed as read-only Compose state. The screen reports UI events through onEvent, which
 * logs a screen-view analytics event.
 */
package com.zenlevia.profile.editprofile

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.onetrust.OneTrustCookieService
import com.zenlevia.profile.SectionItem
import com.zenlevia.sso.auth.AuthenticationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EditProfileViewModel @Inject constructor(
    private val authenticationManager: AuthenticationManager,
    val oneTrustCookieService: OneTrustCookieService

) : ViewModel() {
    /**
     * The mutable state stays private and is exposed as read-only State, so only this class can
     * replace it.
     */
    private val _editProfileScreenState = mutableStateOf(EditProfileScreenState())
    val editProfileScreenState: State<EditProfileScreenState> = _editProfileScreenState
    /**
     * Field injection happens after the constructor and init run, so analytics must not be used
     * from init.
     */
    @Inject
    lateinit var analytics: AnalyticsEventInteractor

    init {
        getEditProfileListItems()
    }

    private fun getEditProfileListItems() {
        val listItems = arrayListOf(
            SectionItem("Your privacy choices")
        )

        // toString turns a null email into the text "null".
        _editProfileScreenState.value = EditProfileScreenState(
            editProfileSectionList = listItems,
            emailID = authenticationManager.getEmail().toString()
        )
    }

    fun onEvent(event: EditProfileScreenEvents) {
        when (event) {
            EditProfileScreenEvents.LogEditProfileScreenAnalytics -> {
                analytics.logEvents(
                    "screen_viewed",
                    mapOf(
                        "screen_id" to "editProfile",
                        "screen_name" to "Edit Profile"
                    )
                )
            }
        }
    }
}
