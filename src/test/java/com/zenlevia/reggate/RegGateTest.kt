/*
 * A single test drives a signed-out user into the try-on flow and onto the reg gate sheet, then
 * starts sign-in from it. It builds SplashActivity, installs the nav_main graph, and polls with
 * AppUnderTest.waitUntil until each screen's fragment is on top. The OpenID provider started at
 * the beginning supplies the discovery document the sheet's login intent needs, and it is stopped
 * at the end.
 */
package com.zenlevia.reggate

import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.AppUnderTest.waitUntil
import com.dorlador.zenlevia.SplashActivity
import com.dorlador.zenlevia.ZenleViaApplication
import com.zenlevia.navigation.NavigationFlow
import com.zenlevia.snapchattryon.onboarding.SnapChatTryOnOnBoardingFragment
import com.zenlevia.sso.auth.AuthStateManager
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The reg gate sheet as a signed-out user reaches it: the try-on flow opened on the nav_main graph
 * (as TryOnFlowTest opens it), both terms ticked, "Get started".
 */
@RunWith(RobolectricTestRunner::class)
class RegGateTest {
    private val app = ApplicationProvider.getApplicationContext<ZenleViaApplication>()

    @Test
    fun signedOutTryOnGetStartedShowsTheRegGateWhoseSignInStartsSignIn() {
        // The provider is stopped on the last line, so it keeps running if an assertion fails
        // earlier.
        val provider = AppUnderTest.openIdProvider()
        // An empty AuthState replaces the stored one, so the user starts signed out.
        AuthStateManager.getInstance(app).replace(AuthState())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val nav = splash.findNavController(R.id.nav_host_splash_fragment)
        nav.setGraph(R.xml.nav_main) // res/navigation is linked as res/xml here
        splash.navigateToFlow(NavigationFlow.SnapChatTryOnFlow())
        // The last child fragment of the nav host is the one on top, including a bottom sheet
        // shown as a dialog fragment.
        fun fragment(): Fragment = splash.supportFragmentManager
            .findFragmentById(R.id.nav_host_splash_fragment)!!.childFragmentManager.fragments.last()
        waitUntil("try-on onboarding") { (fragment() as? SnapChatTryOnOnBoardingFragment)?.view != null }

        val onboarding = fragment().requireView()
        onboarding.requireViewById<CheckBox>(R.id.checkbox_term).isChecked = true
        onboarding.requireViewById<CheckBox>(R.id.checkbox_term_one).isChecked = true
        onboarding.requireViewById<View>(R.id.btn_get_started).performClick()
        // The sheet counts as shown only once its fragment is on top and its dialog is showing.
        waitUntil("reg gate sheet") { (fragment() as? RegGateFragment)?.dialog?.isShowing == true }
        val sheet = fragment() as RegGateFragment
        assertEquals(R.id.nav_reggate_bottomsheet, nav.currentDestination?.id)
        // The signed-out sheet shows the create-account title and hides collection_left_text.
        assertEquals(app.getString(R.string.create_free_account), sheet.requireView().requireViewById<TextView>(R.id.reg_gate_title).text)
        assertEquals(View.GONE, sheet.requireView().requireViewById<View>(R.id.collection_left_text).visibility)

        // the login intent exists once the provider's discovery document has been read
        waitUntil("discovery") { sheet.authenticationManager.getLoginIntent() != null }
        shadowOf(splash).clearNextStartedActivities() // (nav_main's start destination, the home activity)
        // Tapping sign in starts AuthorizationManagementActivity for a result, which the next
        // lines check.
        sheet.requireView().requireViewById<View>(R.id.sign_in).performClick()
        waitUntil("sign-in started") { shadowOf(splash).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(splash).nextStartedActivityForResult.intent
        assertEquals(AuthorizationManagementActivity::class.java.name, signIn.component?.className)
        // Once sign-in has started, the sheet goes away and the onboarding fragment is on top
        // again; its dialog must be gone or hidden.
        waitUntil("sheet closed") { fragment() is SnapChatTryOnOnBoardingFragment }
        assertTrue(sheet.dialog == null || !sheet.dialog!!.isShowing)
        provider.stop()
    }
}
