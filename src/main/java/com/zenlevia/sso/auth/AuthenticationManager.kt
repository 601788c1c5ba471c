/*
 * Drives an OpenID Connect login through AppAuth: construction builds an AuthorizationService and
 * fetches the discovery document in the background to prepare an authorization request and a
 * Custom Tabs intent. The browser result returns through setAuthResponse, which exchanges the code
 * for tokens. AuthStateManager keeps the AuthState, while the id token's subject and the access
 * token are copied into AppSharedPreference. Later calls read that stored bearer token and, when
 * shouldRefreshAccessToken asks for it, force a refresh through AuthState, either by callback or
 * by blocking the caller. Sign-out clears both the stored values and the state.
 */
package com.zenlevia.sso.auth

import android.content.Context
import android.content.Intent
import android.util.Base64
import androidx.browser.customtabs.CustomTabsIntent
import com.auth0.android.jwt.JWT
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.common.utils.shouldRefreshAccessToken
import com.zenlevia.sso.util.ScopeConstants
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.browser.AnyBrowserMatcher
import net.openid.appauth.browser.BrowserMatcher
import org.json.JSONObject

class AuthenticationManager(val context: Context, val appSharedPreference: AppSharedPreference) {
    private var authService: AuthorizationService? = null
    private var configuration: Configuration
    private var authStateManager: AuthStateManager

    /**
     * Written by the discovery callback and read by getLoginIntent, so it stays null until
     * discovery succeeds and is cleared whenever the service is recreated.
     */
    private val authRequest: AtomicReference<AuthorizationRequest>

    private val authIntent: AtomicReference<CustomTabsIntent>

    /**
     * Replaced with a fresh latch on each successful discovery and counted down once the Custom
     * Tabs intent has been set.
     */
    private var authIntentLatch = CountDownLatch(1)
    private var browserMatcher: BrowserMatcher

    init {
        configuration = Configuration.getInstance(context)
        authStateManager = AuthStateManager.getInstance(context)
        authRequest = AtomicReference()
        authIntent = AtomicReference()
        browserMatcher = AnyBrowserMatcher.INSTANCE
        // Runs before initializeAuthRequest because recreating the service resets authRequest and
        // authIntent, which would wipe a request that discovery had already filled in.
        recreateAuthorizationService()
        initializeAuthRequest()
    }

    private fun recreateAuthorizationService() {
        // Disposes the previous service first, so only one AuthorizationService is held at a time.
        authService?.dispose()
        val appAuthConfiguration = AppAuthConfiguration.Builder()
            .setBrowserMatcher(browserMatcher)
            .setConnectionBuilder(configuration.getConnectionBuilder())
            .setSkipIssuerHttpsCheck(!configuration.isHttpsRequired())
            .build()
        authService = AuthorizationService(context, appAuthConfiguration)
        authRequest.set(null)
        authIntent.set(null)
    }

    /**
     * Returns null until both the request and the Custom Tabs intent exist and the service is
     * present, so callers must handle a login that is not yet ready.
     */
    fun getLoginIntent(): Intent? {
        return authRequest.get()?.let { authRequest ->
            authIntent.get()?.let { customTabsIntent ->
                authService?.getAuthorizationRequestIntent(authRequest, customTabsIntent)
            }
        }
    }

    fun setAuthResponse(
        intent: Intent, authCallback: AuthorizationCallback
    ) {
        val response = AuthorizationResponse.fromIntent(intent)
        val ex = AuthorizationException.fromIntent(intent)
        authStateManager.updateAfterAuthorization(response, ex)
        // Only a response carrying an authorization code leads to a token exchange; on an error or
        // a cancelled login the callback is never invoked.
        if (response != null && response.authorizationCode != null) {
            authStateManager.updateAfterAuthorization(response, ex)
            performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, exception ->
                authStateManager.updateAfterTokenResponse(tokenResponse, exception)
                tokenResponse?.idToken?.let { storeAppUUIDToSharedPreference(it) }
                tokenResponse?.accessToken?.let { storeBearerToken(it) }
                // The error passed on is the one from the authorization intent, not the token
                // exchange exception, while the authorized flag comes from the state after the
                // token response.
                authCallback.onAuthorizationCompleted(authStateManager.current.isAuthorized, ex?.error)
            }
        }
    }

    private fun storeAppUUIDToSharedPreference(idToken: String) {
        val jwtToken = JWT(idToken)
        // The JWT subject claim is saved as the app's user id.
        appSharedPreference.amgUUid = jwtToken.subject.toString()
    }

    private fun storeBearerToken(accessToken: String) {
        appSharedPreference.bearerToken = accessToken
    }

    fun validateAndRefreshAccessToken(tokenRefreshCallback: TokenRefreshCallback) {
        // With a fresh enough stored token this answers at once with a null error and reports the
        // session as authorized exactly when the stored bearer token is non-empty.
        if (shouldRefreshAccessToken(appSharedPreference.bearerToken)) {
            getFreshTokens(tokenRefreshCallback)
        } else {
            tokenRefreshCallback.getLatestTokens(
                null,
                appSharedPreference.bearerToken.isNullOrEmpty().not()
            )
        }
    }

    @Suppress("unused")
    private fun refreshAccessToken()  {
        authStateManager.current.needsTokenRefresh = true
        performTokenRequest(authStateManager.current.createTokenRefreshRequest()) { response, exception ->
            authStateManager.updateAfterTokenResponse(response, exception)
            response?.idToken?.let { storeAppUUIDToSharedPreference(it) }
            response?.accessToken?.let { storeBearerToken(it) }
        }
    }

    fun isUserAuthorized() = authStateManager.current.isAuthorized

    /**
     * Returns without calling the callback when the state has no service configuration; otherwise
     * the new state keeps only that configuration and the last registration response, so tokens
     * are dropped but client registration survives.
     */
    fun signOut(authCallback: AuthorizationCallback) {
        val currentState = authStateManager.current
        val configuration = currentState.authorizationServiceConfiguration ?: return
        val clearedState = AuthState(configuration)
        currentState.lastRegistrationResponse?.let { clearedState.update(it) }
        appSharedPreference.amgUUid = ""
        appSharedPreference.bearerToken = ""
        authStateManager.replace(clearedState)
        authCallback.onAuthorizationCompleted(authStateManager.current.isAuthorized, null)
    }

    fun endSessionIntent(): Intent? {
        // Null when no service configuration is known yet; the id token hint comes from the
        // current state before any sign-out clears it.
        val authConfig = authStateManager.current.authorizationServiceConfiguration ?: return null
        return authService?.getEndSessionRequestIntent(
            EndSessionRequest
                .Builder(authConfig)
                .setPostLogoutRedirectUri(configuration.getRedirectUri())
                .setIdTokenHint(authStateManager.current.idToken)
                .build()
        )
    }

    /**
     * Blocks the calling thread while a refresh runs; an AuthorizationException turns into the
     * AUTH_SERVICE_ERROR text instead of a token, so callers must compare against it.
     */
    fun updateAndGetTheAccessToken(): String? {
        return if (shouldRefreshAccessToken(appSharedPreference.bearerToken)) {
            try {
                getAccessToken()
            } catch (ex: AuthorizationException) {
                AUTH_SERVICE_ERROR
            }
        } else {
            appSharedPreference.bearerToken
        }
    }

    /**
     * runBlocking with suspendCoroutine turns the AppAuth callback into a synchronous return: the
     * thread waits until execute resumes the continuation with the token or the exception.
     */
    private fun getAccessToken() = runBlocking {
        suspendCoroutine<String> { cont ->
            authStateManager.current.needsTokenRefresh = true
            authService?.let { authService ->
                authStateManager.current.performActionWithFreshTokens(
                    authService,
                    object : AuthState.AuthStateAction {
                        override fun execute(
                            accessToken: String?, idToken: String?, ex: AuthorizationException?
                        ) {
                            // New tokens are stored before the error check, so anything the action
                            // returns is persisted even when an exception is also reported.
                            idToken?.let { storeAppUUIDToSharedPreference(it) }
                            accessToken?.let { storeBearerToken(it) }
                            if (ex != null) {
                                cont.resumeWithException(ex)
                            } else {
                                authStateManager.current
                                cont.resumeWith(Result.success(accessToken.toString()))
                            }
                        }
                    })
            }
        }
    }

    /**
     * Initializes an authorization request, and gets a custom tab intent from
     * the authorization service.
     */
    private fun initializeAuthRequest() {
        // Without a discovery URI nothing is fetched, so no login intent ever becomes available.
        configuration.getDiscoveryUri()?.let { discoveryUri ->
            // Discovery goes through the same connection builder as the token requests, so the
            // settings' https_required holds for it too.
            AuthorizationServiceConfiguration.fetchFromUrl(
                discoveryUri, { authorizationServiceConfiguration, ex ->
                if (authorizationServiceConfiguration != null) {
                    // A missing client id or redirect URI silently stops the setup, leaving
                    // authRequest null.
                    val clientId = configuration.getClientId() ?: return@fetchFromUrl
                    val redirectUri = configuration.getRedirectUri() ?: return@fetchFromUrl
                    val builder = AuthorizationRequest.Builder(
                        authorizationServiceConfiguration,
                        clientId,  /* clientId */
                        ResponseTypeValues.CODE,  /* responseType */
                        redirectUri /* redirectUri */
                    )
                        .setScope(ScopeConstants.OPEN_ID.value + " " + ScopeConstants.PROFILE.value)
                        .setPrompt("select_account")
                    // The request asks for an authorization code with the openid and profile
                    // scopes, and the select_account prompt asks the provider to offer an account
                    // choice.
                    authRequest.set(builder.build())
                    authIntentLatch = CountDownLatch(1)
                    authRequest.get()?.let { authRequest ->
                        authService?.let { authService ->
                            authIntent.set(
                                authService.createCustomTabsIntentBuilder(
                                    authRequest.toUri()
                                ).build()
                            )
                        }
                    }
                    authIntentLatch.countDown()
                }
            }, configuration.getConnectionBuilder())
        }
    }


    private fun getFreshTokens(callback: TokenRefreshCallback) {
        // Forcing needsTokenRefresh means a refresh request is sent every time this path is taken.
        authStateManager.current.needsTokenRefresh = true
        authService?.let { authService ->
            authStateManager.current.performActionWithFreshTokens(authService) { accessToken, idToken, ex ->
                idToken?.let { storeAppUUIDToSharedPreference(it) }
                accessToken?.let { storeBearerToken(it) }
                // Authorization is judged only by whether a non-empty access token came back,
                // independent of the exception.
                val isSessionAuthorized = accessToken.isNullOrEmpty().not()
                ex?.let { exception ->
                    callback.getLatestTokens(
                        exception.message,
                        isSessionAuthorized
                    )
                } ?: run {
                    authStateManager.current
                    callback.getLatestTokens(
                        null,
                        isSessionAuthorized
                    )
                }
            }
        } ?: callback.getLatestTokens(AUTH_SERVICE_ERROR, false)
    }

    private fun performTokenRequest(
        request: TokenRequest, callback: AuthorizationService.TokenResponseCallback
    ) {
        // If the configured client authentication method is unsupported the request is dropped and
        // the callback never runs.
        val clientAuthentication: ClientAuthentication = try {
            authStateManager.current.clientAuthentication
        } catch (e: ClientAuthentication.UnsupportedAuthenticationMethod) {
            return
        }
        authService?.performTokenRequest(request, clientAuthentication, callback)
    }

    /**
     * Decodes the id token payload locally without verifying its signature; for a token "h.p.s"
     * the split gives three parts and p is Base64URL-decoded and parsed as JSON.
     */
    fun getEmail(): String? {
        return authStateManager.current.idToken?.let { idToken ->
            val parts = idToken.split((Pattern.compile("\\.")).toRegex())
            // A token without a dot splits into one part, so it yields null instead of an index
            // error.
            if (parts.size > SINGLE_ELEMENT_ARRAY_SIZE) {
                val tokenPayload = parts[INDEX_ONE]
                val decodedPayload = String(
                    Base64.decode(
                        tokenPayload, Base64.URL_SAFE
                    ), Charsets.UTF_8
                )
                // Returns null when the payload has no email claim.
                JSONObject(decodedPayload).let { if (it.has(EMAIL_KEY)) it.getString(EMAIL_KEY) else null }
            } else {
                null
            }
        }
    }

    fun needSignOut(): Boolean {
        // True only for an authorized session whose saved client id differs from the configured
        // one; an unauthorized session always gives false.
        return if (isUserAuthorized()) authStateManager.savedClientId != configuration.getClientId()
        else isUserAuthorized()
    }

    companion object {
        const val EMAIL_KEY = "email"
        /**
         * Together with INDEX_ONE this selects the payload segment, the second of the
         * dot-separated JWT parts.
         */
        const val SINGLE_ELEMENT_ARRAY_SIZE = 1
        const val INDEX_ONE = 1
        /**
         * Used both as the error message for callbacks and as the string returned instead of a
         * token.
         */
        const val AUTH_SERVICE_ERROR = "Authorization Service Error"
    }

}
