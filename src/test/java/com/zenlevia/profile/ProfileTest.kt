/*
 * The tests open the profile tab signed in, tap one settings row by its text, and check the result
 * through Robolectric shadows. They look at the next started activity's intent, the latest dialog
 * or toast, and a WebView's loaded URL. Stored preferences are read through AppSharedPreference,
 * and consent results through Firebase's analytics collection flag. A local server is started for
 * each test and stopped after it.
 */
package com.zenlevia.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.signin.SignInActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.common.sharedpreference.SharedPreferenceHelperImpl
import com.zenlevia.onetrust.OTUIType
import com.zenlevia.sso.auth.AuthStateManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The profile tab of a signed-in user and the settings it lists: edit profile with the consent
 * preference centre, appearance, feedback mails, rating, inviting, privacy and terms, sign-out.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val server = AppUnderTest.device()
    /**
     * Reads the same shared preferences the app writes, so the checks on bearerToken and
     * userSelectedTheme see what the app stored.
     */
    private val prefs = AppSharedPreference(SharedPreferenceHelperImpl(AppUnderTest.app))

    @After
    fun stopServer() = server.stop()

    /** Starts signed in and opens the profile tab, then the settings row [row] if given. */
    private fun profile(row: String? = null): Activity {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.click(home, "PROFILE")
        // Waiting for "Settings" makes sure the list is shown before a row is tapped.
        AppUnderTest.waitFor(home, "Settings")
        row?.let { AppUnderTest.click(home, it) }
        return home
    }

    @Test
    fun profileListsBoardsAndSettingsAndSignsOut() {
        val home = profile()
        val shown = AppUnderTest.waitFor(home, "My Boards")
        // The screen shows these labels in upper case. Comparing the filtered list for equality
        // checks that all seven rows are shown, in this order, each once.
        val settings = listOf("Edit Profile", "Change Appearance", "Share Feedback", "Rate App", "Invite Friends", "Privacy & Terms", "Sign Out")
            .map { it.uppercase() }
        assertEquals(settings, shown.filter { it in settings })
        AppUnderTest.click(home, "Sign Out")
        // Signing out starts SignInActivity, drops the authorization, and empties the stored
        // bearer token.
        assertEquals(SignInActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertFalse(AuthStateManager.getInstance(AppUnderTest.app).current.isAuthorized)
        assertEquals("", prefs.bearerToken)
    }

    @Test
    fun editProfileShowsEmailAndPrivacyChoicesSetAnalytics() {
        val home = profile("Edit Profile")
        AppUnderTest.waitFor(home, "user1@example.com")
        // Analytics stays off until consent has been given.
        assertFalse(Firebase.analytics.isCollectionEnabled)
        AppUnderTest.click(home, "Your privacy choices")
        confirmPreferenceCentre(tickTargeting = false)
        assertFalse(Firebase.analytics.isCollectionEnabled)
        AppUnderTest.click(home, "Your privacy choices")
        confirmPreferenceCentre(tickTargeting = true)
        assertTrue(Firebase.analytics.isCollectionEnabled)
    }

    /**
     * The preference centre must list the four category ids in this order. Confirming without
     * ticking row 3 leaves analytics off, while ticking it turns analytics on.
     */
    private fun confirmPreferenceCentre(tickTargeting: Boolean) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("C0001", "C0002", "C0003", "C0004"), (0..3).map { dialog.listView.adapter.getItem(it).toString() })
        // Position 3 and id 3 both point at the fourth row, C0004.
        if (tickTargeting) dialog.listView.performItemClick(null, 3, 3)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the consent result reach analytics before the caller checks the flag.
        AppUnderTest.idle()
    }

    @Test
    fun acceptedTargetingAtTheBannerTurnsAnalyticsOnAtNextStart() {
        // The banner needs a host activity, so a SignInActivity is built and set up for it.
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val consent = AppUnderTest.app.oneTrustCookieService
        consent.loadUI(activity, OTUIType.BANNER)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Accepting at the banner alone leaves analytics off. It is turned on by startSDK, which
        // the app calls at the next start.
        AppUnderTest.idle()
        assertFalse(Firebase.analytics.isCollectionEnabled)
        consent.startSDK()
        assertTrue(Firebase.analytics.isCollectionEnabled)
    }

    @Test
    fun changeAppearanceSetsAndStoresNightMode() {
        val home = profile("Change Appearance")
        AppUnderTest.click(home, "Dark")
        // Choosing Dark sets both the process-wide night mode and the stored choice.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, prefs.userSelectedTheme)
    }

    @Test
    fun storedThemeIsAppliedAtStart() {
        prefs.userSelectedTheme = AppCompatDelegate.MODE_NIGHT_NO
        // Running onCreate again simulates a new start, which reads the stored theme and applies
        // it.
        AppUnderTest.app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun eachFeedbackTopicSendsItsMail() {
        val home = profile("Share Feedback")
        val subjects = mapOf(
            "Report A Bug" to "Vogue Runway: Report a Bug", "Request A Feature" to "Vogue Runway: Feature Request",
            "Ask A Question" to "Vogue Runway: Questions", "Add A General Comment" to "Vogue Runway: General",
        )
        // Each tap starts one mail intent, and nextStartedActivity consumes it, so each pass of
        // the loop sees only its own topic's intent.
        for ((topic, subject) in subjects) {
            AppUnderTest.click(home, topic)
            val mail = shadowOf(home).nextStartedActivity
            // Compares action and data as a pair, so a failure shows both values.
            assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
            assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT))
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Dear Vogue,"))
        }
    }

    @Test
    fun feedbackWithoutMailAppSaysApplicationNotFound() {
        val home = profile("Share Feedback")
        // With activity checking on, starting an intent that no installed app can handle fails,
        // which leads to the "Application not found" toast.
        shadowOf(AppUnderTest.app).checkActivities(true)
        AppUnderTest.click(home, "Report A Bug")
        assertEquals("Application not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rateAppOpensTheStore() {
        val home = profile("Rate App")
        assertEquals("market://details?id=com.dorlador.zenlevia", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun rateAppWithoutStoreOpensTheWebLink() {
        // A browser is installed but no store app, so the market link cannot be resolved and the
        // app falls back to the http store URL.
        AppUnderTest.installBrowser()
        val home = profile()
        shadowOf(AppUnderTest.app).checkActivities(true)
        AppUnderTest.click(home, "Rate App")
        assertEquals("http://play.google.com/store/apps/details?id=com.dorlador.zenlevia", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun inviteFriendsSharesTheAppLink() {
        val home = profile("Invite Friends")
        // Invite starts a chooser, and the actual send intent is wrapped in its EXTRA_INTENT.
        val chooser = shadowOf(home).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details"))
    }

    @Test
    fun privacyAndTermsShowsThePolicyPage() {
        val home = profile("Privacy & Terms")
        // Idling lets the page's fragment attach its WebView before the view tree is searched.
        AppUnderTest.idle()
        val page = webView(home.window.decorView)!!
        assertEquals("https://www.dorlador.com/privacy-policy", shadowOf(page).lastLoadedUrl)
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null if there is
     * none.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }
}
