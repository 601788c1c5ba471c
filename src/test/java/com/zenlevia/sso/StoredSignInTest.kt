/*
 * Checks two rules that apply to the stored sign-in at start. The first calls
 * shouldRefreshAccessToken directly on hand-built unsigned JWTs whose exp lies one or two days
 * ahead, and on an empty string. The second signs in through SplashHandOverTest, then swaps in an
 * AuthState whose authorization names another client id but keeps the same token response. A start
 * must then land on sign-in with the state, bearer token and amgUUid cleared.
 */
package com.zenlevia.sso

import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.SplashHandOverTest
import com.dorlador.zenlevia.signin.SignInActivity
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.common.sharedpreference.SharedPreferenceHelperImpl
import com.zenlevia.common.utils.shouldRefreshAccessToken
import com.zenlevia.sso.auth.AuthStateManager
import java.util.concurrent.TimeUnit
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules of the stored sign-in that the splash applies at start: the token expiry window and
 * the sign-out of a state authorized for another client.
 */
@RunWith(RobolectricTestRunner::class)
class StoredSignInTest {
    private val server = AppUnderTest.device()
    private val prefs = AppSharedPreference(SharedPreferenceHelperImpl(AppUnderTest.app))
    private val authState get() = AuthStateManager.getInstance(AppUnderTest.app)

    @After
    fun stopServer() = server.stop()

    @Test
    fun tokenIsRefreshedOnlyWhenItExpiresWithinTwoDays() {
        fun tokenExpiringIn(days: Long): String {
            // exp is in seconds since the epoch. The extra 60 s keeps a two-day token just past
            // the two-day mark despite the time spent before the check, e.g. now + 172,800 s + 60
            // s.
            val expires = (System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days) + 60_000) / 1000
            val b64 = java.util.Base64.getUrlEncoder().withoutPadding()
            // Three base64url parts joined by dots: a header, a payload with sub and exp, and a
            // literal signature part.
            return b64.encodeToString("""{"alg":"none"}""".toByteArray()) + "." +
                b64.encodeToString("""{"sub":"user-1","exp":$expires}""".toByteArray()) + ".sig"
        }
        assertTrue(shouldRefreshAccessToken(tokenExpiringIn(1)))
        assertFalse(shouldRefreshAccessToken(tokenExpiringIn(2)))
        // An empty token, as stored after sign-out, must give false rather than fail.
        assertFalse(shouldRefreshAccessToken(""))
    }

    @Test
    fun startSignsOutAStateAuthorizedForAnotherClient() {
        SplashHandOverTest.signIn(AppUnderTest.app)
        val old = authState.current
        // Keeps the provider configuration and redirect URI of the real sign-in, so only the
        // client id differs.
        val request = AuthorizationRequest.Builder(
            old.authorizationServiceConfiguration!!, "another-client", "code", old.lastAuthorizationResponse!!.request.redirectUri,
        ).build()
        // Copying the real token response onto the new state makes it authorized; only its
        // authorization response names the other client.
        authState.replace(AuthState(AuthorizationResponse.Builder(request).setAuthorizationCode("code").build(), null)
            .apply { update(old.lastTokenResponse, null) })
        // Gives the sign-out a stored user id to clear.
        prefs.amgUUid = "user-1"
        assertTrue(AppUnderTest.start(signedIn = false) is SignInActivity)
        assertFalse(authState.current.isAuthorized)
        assertEquals("", prefs.bearerToken)
        assertEquals("", prefs.amgUUid)
    }
}
