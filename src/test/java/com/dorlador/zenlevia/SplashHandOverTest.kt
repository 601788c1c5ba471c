/*
 * Checks which activity the splash starts, depending on the sign-in state held by the shared
 * AuthStateManager. Each test first sets that state: an empty AuthState for a signed-out user, or
 * the authorized one that signIn builds. startedFromSplash then creates SplashActivity, lets three
 * seconds of main-looper time pass and reads the class of the next activity the splash started.
 * signIn sits in the companion so other tests can reuse it. It writes both the AppAuth state and
 * the bearer token in AppSharedPreference, so code reading either one sees a signed-in user.
 */
package com.dorlador.zenlevia

import android.net.Uri
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.common.sharedpreference.SharedPreferenceHelperImpl
import com.zenlevia.sso.auth.AuthStateManager
import java.time.Duration
import java.util.concurrent.TimeUnit
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app starts from its launcher activity; the splash plays the intro and hands over to the home
 * flow for a signed-in user and to the sign-in flow otherwise.
 */
@RunWith(RobolectricTestRunner::class)
class SplashHandOverTest {
    private val app = ApplicationProvider.getApplicationContext<ZenleViaApplication>()

    @Test
    fun signedOutUserIsHandedToSignIn() {
        // A new AuthState holds no response or tokens, so it is not authorized; replace overwrites
        // whatever state the manager held before.
        AuthStateManager.getInstance(app).replace(AuthState())
        assertEquals("com.dorlador.zenlevia.signin.SignInActivity", startedFromSplash())
    }

    @Test
    fun signedInUserIsHandedToHome() {
        signIn(app)
        assertEquals(ZenleViaActivity::class.java.name, startedFromSplash())
    }

    private fun startedFromSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs the main-looper tasks due within three seconds of device time, so the splash's
        // hand-over runs; a hand-over posted later would leave nothing started, and the result
        // would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Returns null when the splash started no activity, so the assertion fails instead of
        // throwing.
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    companion object {
        /** Stores an authorized AppAuth state and a bearer token valid for 30 days, as a sign-in leaves them. */
        fun signIn(app: ZenleViaApplication) {
            val expires = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30)
            // exp is in seconds, so milliseconds are divided by 1000, e.g. 1,700,000,000,000 ms
            // gives 1,700,000,000.
            val payload = """{"sub":"user-1","email":"user1@example.com","exp":${expires / 1000}}"""
            // URL-safe, unwrapped and unpadded Base64, the encoding used for JWT segments.
            val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            // The token has the three dot-separated parts of a JWT: an encoded header, an encoded
            // payload and a signature part.
            val token = Base64.encodeToString("""{"alg":"none"}""".toByteArray(), flags) + "." +
                Base64.encodeToString(payload.toByteArray(), flags) + ".sig"
            val config = AuthorizationServiceConfiguration(Uri.parse("http://127.0.0.1/authorize"), Uri.parse("http://127.0.0.1/token"))
            val request = AuthorizationRequest.Builder(
                config, "zenlevia-android", ResponseTypeValues.CODE, Uri.parse("com.dorlador.zenlevia:/oauth2redirect"),
            ).build()
            val response = AuthorizationResponse.Builder(request).setAuthorizationCode("code").build()
            val state = AuthState(response, null)
            // Adding a token response with an access token makes AppAuth's isAuthorized true for
            // this state.
            state.update(
                TokenResponse.Builder(response.createTokenExchangeRequest())
                    .setTokenType("Bearer").setAccessToken(token).setIdToken(token)
                    .setAccessTokenExpirationTime(expires).build(),
                null,
            )
            AuthStateManager.getInstance(app).replace(state)
            // The bearer token is stored separately from the AuthState, so both are set.
            AppSharedPreference(SharedPreferenceHelperImpl(app)).bearerToken = token
        }
    }
}
