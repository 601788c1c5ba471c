package com.zenlevia.sso

import com.auth0.android.jwt.JWT
import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.SplashHandOverTest
import com.dorlador.zenlevia.ZenleViaActivity
import com.dorlador.zenlevia.signin.SignInActivity
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.common.sharedpreference.SharedPreferenceHelperImpl
import com.zenlevia.common.utils.shouldRefreshAccessToken
import com.zenlevia.sso.auth.AuthStateManager
import java.util.concurrent.TimeUnit
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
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
 * signed-out user reaches at start; the token refresh and sign-out the splash does at start.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server = AppUnderTest.device()
    private val prefs = AppSharedPreference(SharedPreferenceHelperImpl(AppUnderTest.app))
    private val authState get() = AuthStateManager.getInstance(AppUnderTest.app)

    @After
    fun stopServer() = server.stop()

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
        val provider = signedOutStart(accessTtlSeconds = TimeUnit.DAYS.toSeconds(1))
        AppUnderTest.signInThroughBrowser(AppUnderTest.start(signedIn = false))
        assertEquals(GrantTypeValues.AUTHORIZATION_CODE, authState.current.lastTokenResponse!!.request.grantType)
        val home = AppUnderTest.start(signedIn = false)
        assertTrue(home is ZenleViaActivity)
        assertEquals(GrantTypeValues.REFRESH_TOKEN, authState.current.lastTokenResponse!!.request.grantType)
        provider.stop()
    }

    @Test
    fun tokenIsRefreshedOnlyWhenItExpiresWithinTwoDays() {
        fun tokenExpiringIn(days: Long): String {
            val expires = (System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days) + 60_000) / 1000
            val b64 = java.util.Base64.getUrlEncoder().withoutPadding()
            return b64.encodeToString("""{"alg":"none"}""".toByteArray()) + "." +
                b64.encodeToString("""{"sub":"user-1","exp":$expires}""".toByteArray()) + ".sig"
        }
        assertTrue(shouldRefreshAccessToken(tokenExpiringIn(1)))
        assertFalse(shouldRefreshAccessToken(tokenExpiringIn(2)))
        assertFalse(shouldRefreshAccessToken(""))
    }

    @Test
    fun startSignsOutAStateAuthorizedForAnotherClient() {
        SplashHandOverTest.signIn(AppUnderTest.app)
        val old = authState.current
        val request = AuthorizationRequest.Builder(
            old.authorizationServiceConfiguration!!, "another-client", "code", old.lastAuthorizationResponse!!.request.redirectUri,
        ).build()
        authState.replace(AuthState(AuthorizationResponse.Builder(request).setAuthorizationCode("code").build(), null)
            .apply { update(old.lastTokenResponse, null) })
        prefs.amgUUid = "user-1"
        assertTrue(AppUnderTest.start(signedIn = false) is SignInActivity)
        assertFalse(authState.current.isAuthorized)
        assertEquals("", prefs.bearerToken)
        assertEquals("", prefs.amgUUid)
    }
}
