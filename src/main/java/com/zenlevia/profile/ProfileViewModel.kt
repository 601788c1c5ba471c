/*
 * Builds the rows of a profile screen and exposes them as Compose state, rebuilding them whenever
 * the signed-in status is re-evaluated. At construction the rows come from the authentication
 * manager's current status. After an SSO login result or a sign-out, callbacks handed to the
 * authentication manager rebuild them. Screen events drive sign-in, sign-out and analytics, with
 * row titles mapped to analytics parameters by getAnalyticParams. The companion object supplies
 * row lists for older Fragment-based screens.
 */
package com.zenlevia.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.domain.models.ProfileSection
import com.zenlevia.profile.profile.ProfileListState
import com.zenlevia.profile.profile.ProfileScreenEvents
import com.zenlevia.profile.util.ADD_A_GENERAL_COMMENT
import com.zenlevia.profile.util.ASK_A_QUESTION
import com.zenlevia.profile.util.EMAIL
import com.zenlevia.profile.util.INVITE_FRIENDS
import com.zenlevia.profile.util.ProfileUtil
import com.zenlevia.profile.util.RATE_OUR_APP
import com.zenlevia.profile.util.REPORT_A_BUG
import com.zenlevia.profile.util.REQUEST_A_FEATURE
import com.zenlevia.profile.util.SIGN_OUT
import com.zenlevia.sso.auth.AuthenticationManager
import com.zenlevia.sso.auth.AuthorizationCallback
import com.zenlevia.sso.util.authCallback
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    private val profileUtil: ProfileUtil,
    private val authenticationManager: AuthenticationManager,
    private val compositeLogger: CompositeLogger
) : ViewModel() {

    /**
     * Only getProfileListItems writes this; the UI reads it through the read-only
     * profileScreenState, so outside code cannot replace the list.
     */
    private val _profileScreenState: MutableState<ProfileListState> = mutableStateOf(
        ProfileListState()
    )
    val profileScreenState: State<ProfileListState> = _profileScreenState
    /**
     * Kept as a field so signInResult can pass it to setAuthResponse; its second argument is
     * ignored, and only the authorized flag drives the rebuild.
     */
    private val authorizationCallback: AuthorizationCallback = authCallback { isAuthorized, _ ->
        getProfileListItems(isAuthorized)
    }

    init {
        // Requires both authorization and a non-empty email string; an authorized user with an
        // empty email still gets the signed-out rows.
        getProfileListItems(
            authenticationManager.isUserAuthorized() &&
                authenticationManager.getEmail().toString().isNotEmpty()
        )
    }

    /**
     * Starts from a fresh list on every call, so repeated calls replace the rows rather than
     * append to them. Example: authorized gives six rows with Edit Profile first, and unauthorized
     * gives five starting at Change Appearance.
     */
    private fun getProfileListItems(isUserAuthorized: Boolean) {
        val sectionItems = arrayListOf<SectionItem>()
        if (isUserAuthorized) {
            sectionItems.add(SectionItem(title = "Edit Profile", arrowIconVisible = true, drawableId = R.drawable.ic_arrow))
        }
        // Only Change Appearance and Share Feedback here carry the arrow icon; the last three rely
        // on SectionItem's defaults.
        sectionItems.addAll(
            arrayListOf(
                SectionItem(title = "Change Appearance", arrowIconVisible = true, drawableId = R.drawable.ic_arrow),
                SectionItem(title = "Share Feedback", arrowIconVisible = true, drawableId = R.drawable.ic_arrow),
                SectionItem(title = "Rate App"),
                SectionItem(title = "Invite Friends"),
                SectionItem(title = "Privacy & Terms")
            )
        )
        // Assigning a new state object notifies Compose readers; the flag is stored with the rows
        // so the screen can show sign-in-dependent parts.
        _profileScreenState.value = ProfileListState(sectionItems, isUserAuthorized)
    }

    fun onEvent(events: ProfileScreenEvents) {
        when (events) {
            is ProfileScreenEvents.SignIn -> {
                analytics.logEvents("login_initiated", mapOf())
                compositeLogger.startMoment("ssoLogin", allowScreenshot = true)
                try {
                    // A null intent launches nothing.
                    val intent = authenticationManager.getLoginIntent()
                    if (intent != null)
                        events.ssoLoginEvent.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    compositeLogger.logError(e, "Please enable at least one Browser to complete Sign-in.")
                }
            }

            is ProfileScreenEvents.SignOut -> signOutUser()

            ProfileScreenEvents.LogProfileScreenViewAnalytics -> analytics.logEvents(
                eventName = "screen_viewed",
                mapOf("screen_id" to "profile", "screen_name" to "Profile")
            )

            is ProfileScreenEvents.LogProfileCtaAnalytics -> {
                analytics.logEvents(
                    eventName = "cta_clicked",
                    getAnalyticParams(events.ctaTitle)
                )
            }
        }
    }

    /**
     * Any title not matched below, including "Privacy & Terms" or an unknown string, falls to the
     * else branch and is reported as privacyAndTerms. Example: "Rate App" gives cta_title rateApp
     * with screen_id profile.
     */
    private fun getAnalyticParams(ctaTitle: String): Map<String, String> {
        return when (ctaTitle) {
            "Edit Profile" -> {
                mapOf("cta_title" to "editProfile", "screen_id" to "editProfile")
            }

            "Invite Friends" -> {
                mapOf("cta_title" to "inviteFriends", "screen_id" to "profile")
            }

            "Rate App" -> {
                mapOf("cta_title" to "rateApp", "screen_id" to "profile")
            }

            "Share Feedback" -> {
                mapOf("cta_title" to "shareFeedback", "screen_id" to "shareFeedback")
            }

            "Change Appearance" -> {
                mapOf("cta_title" to "changeAppearance", "screen_id" to "changeAppearance")
            }

            else -> {
                mapOf("cta_title" to "privacyAndTerms", "screen_id" to "profile")
            }
        }
    }

    /**
     * Receives the result of the login launched from onEvent. Null data counts as a cancellation,
     * so no login_completed event is sent and the ssoLogin moment is not ended here.
     */
    fun signInResult(data: Intent?) {
        if (data != null) {
            authenticationManager.setAuthResponse(data, authorizationCallback)
            analytics.logEvents(eventName = "login_completed", mapOf())
            compositeLogger.endMoment("ssoLogin")
        } else
            compositeLogger.logInfo("SSO Cancelled by the User")
    }

    /**
     * A getter, so every read builds a new Pair from profileUtil's current values: the store link
     * first, the web link second.
     */
    val appLink: Pair<String, String> get() {
        return Pair(profileUtil.playStoreLink, profileUtil.playStoreWebLink)
    }

    /**
     * The callback rebuilds the rows from the reported authorization flag, then logs the sign-out
     * and ends the ssoLogout moment started here.
     */
    private fun signOutUser() {
        compositeLogger.startMoment("ssoLogout", allowScreenshot = true)
        authenticationManager.signOut(
            authCallback(authOperation = { isAuthorized, _ ->
                getProfileListItems(isAuthorized)
                analytics.logEvents("account_signout", mapOf())
                compositeLogger.endMoment("ssoLogout")
            })
        )
    }

    /** The older profile Fragments' analytics: the profile screen view and a tapped row. */
    fun profileAnalytics() = onEvent(ProfileScreenEvents.LogProfileScreenViewAnalytics)

    /**
     * Routes legacy Fragment taps through onEvent, so they share the title mapping of
     * getAnalyticParams.
     */
    fun profileUserBehaviour(userEvent: String) = onEvent(ProfileScreenEvents.LogProfileCtaAnalytics(userEvent))

    companion object {
        /** The older ProfileFragment's rows, matched by their names in its onItemSelected. */
        fun getProfileSectionList(isUserAuthorized: Boolean, email: String = "") = arrayListOf<ProfileSection>().apply {
            // Signed-in users get their email as the first row in place of Sign In. Example:
            // signed out gives six rows, and signed in gives seven, with Sign Out last.
            add(if (isUserAuthorized) ProfileSection(EMAIL, false, true, email) else ProfileSection("Sign In", true, true))
            listOf("Give Us Feedback", RATE_OUR_APP, INVITE_FRIENDS, "View Privacy Policy/Terms", "Do not sell my personal info")
                .forEach { add(ProfileSection(it, true, true)) }
            if (isUserAuthorized) add(ProfileSection(SIGN_OUT, true, false))
        }

        /** The feedback topics of GiveUsFeedbackFragment, the keys of getEmailData. */
        val giveUsFeedBackList
            get() = arrayListOf(REPORT_A_BUG, REQUEST_A_FEATURE, ASK_A_QUESTION, ADD_A_GENERAL_COMMENT)
                .mapTo(arrayListOf()) { ProfileSection(it, true, true) }
    }
}
