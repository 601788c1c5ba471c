/*
 * Runs the app's sign-in end to end under Robolectric. Each test starts an OpenID provider with a
 * chosen access-token lifetime and clears the stored AuthState, then starts the app signed out and
 * drives the browser step through AppUnderTest. The success test checks the stored bearer token's
 * claims. The cancel test checks the error text and the unauthorized state. The refresh test
 * compares the grant type of the last token request before and after a second start.
 */
package com.zenlevia.sso

import com.auth0.android.jwt.JWT
import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.ZenleViaActivity
import com.dorlador.zenlevia.signin.SignInActivity
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.common.sharedpreference.SharedPreferenceHelperImpl
import com.zenlevia.sso.auth.AuthStateManager
import java.util.concurrent.TimeUnit
import net.openid.appauth.AuthState
import net.openid.appauth.GrantTypeValues
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sign-in through AppAuth against the OpenID provider stand-in, from the sign-in screen the
 * signed-out user reaches at start; the token refresh the splash does at start.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server = AppUnderTest.device()
    private val prefs = AppSharedPreference(SharedPreferenceHelperImpl(AppUnderTest.app))
    /**
     * A getter, so each read calls AuthStateManager.getInstance again instead of holding one
     * instance for the whole test.
     */
    private val authState get() = AuthStateManager.getInstance(AppUnderTest.app)

    /**
     * Stops only the server from device(); each test stops its own provider as its last step.
     */
    @After
    fun stopServer() = server.stop()

    /**
     * The 30-day default lies well outside the two-day refresh window that StoredSignInTest
     * checks. The empty AuthState() drops any authorization left in the shared manager by an
     * earlier test.
     */
    private fun signedOutStart(accessTtlSeconds: Long = TimeUnit.DAYS.toSeconds(30)) =
        AppUnderTest.openIdProvider(accessTtlSeconds).also { authState.replace(AuthState()) }

    @Test
    fun signInOpensHome() {
        val provider = signedOutStart()
        val signIn = AppUnderTest.start(signedIn = false)
        assertTrue(signIn is SignInActivity)
        val home = AppUnderTest.signInThroughBrowser(signIn)
        assertTrue(home is ZenleViaActivity)
        assertTrue(authState.current.isAuthorized)
        assertEquals("reader@example.com", JWT(prefs.bearerToken).getClaim("email").asString())
        // The JWT's subject claim must equal the stored amgUUid, so sign-in is expected to save
        // the token's subject as the user id.
        assertEquals(JWT(prefs.bearerToken).subject, prefs.amgUUid)
        AppUnderTest.waitFor(home, "Sato Kei")
        provider.stop()
    }

    @Test
    fun cancelledSignInSaysUnableToSignIn() {
        val provider = signedOutStart()
        val signIn = AppUnderTest.signInThroughBrowser(AppUnderTest.start(signedIn = false), cancel = true)
        AppUnderTest.waitFor(signIn, "Unable to sign in")
        assertFalse(authState.current.isAuthorized)
        provider.stop()
    }

    @Test
    fun startRefreshesATokenThatExpiresWithinTwoDays() {
        // A one-day lifetime falls inside the two-day window, so the next start has a token to
        // refresh.
        val provider = signedOutStart(accessTtlSeconds = TimeUnit.DAYS.toSeconds(1))
        AppUnderTest.signInThroughBrowser(AppUnderTest.start(signedIn = false))
        // The first token came from exchanging the authorization code.
        assertEquals(GrantTypeValues.AUTHORIZATION_CODE, authState.current.lastTokenResponse!!.request.grantType)
        // This start reads the state stored by the sign-in above. It must reach home, and its last
        // token request must now be a refresh.
        val home = AppUnderTest.start(signedIn = false)
        assertTrue(home is ZenleViaActivity)
        assertEquals(GrantTypeValues.REFRESH_TOKEN, authState.current.lastTokenResponse!!.request.grantType)
        provider.stop()
    }
}
