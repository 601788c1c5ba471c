/*
 * Holds a single AppAuth AuthState for the whole process. getInstance creates one manager on the
 * application context, and current loads the saved state lazily on the first read. Both update
 * methods change the current state and pass it to replace, which writes the state's JSON to
 * preferences and then swaps the in-memory copy.
 */
package com.zenlevia.sso.auth

import android.content.Context
import android.content.SharedPreferences
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse
import org.json.JSONException

/**
 * Keeps the AppAuth state in memory and in shared preferences, so it survives restarts.
 */
class AuthStateManager private constructor(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
    private var state: AuthState? = null

    val current: AuthState
        /**
         * The read and the caching both happen under the lock; a missing or unreadable saved state
         * gives a fresh AuthState, which is then cached.
         */
        @Synchronized get() = state ?: readState().also { state = it }

    /**
     * The client id that the stored authorization was made for.
     */
    val savedClientId: String?
        get() = current.lastAuthorizationResponse?.request?.clientId

    @Synchronized
    fun replace(newState: AuthState): AuthState {
        // apply writes asynchronously, so the in-memory state set next is what later reads of
        // current return.
        prefs.edit().putString(KEY_STATE, newState.jsonSerializeString()).apply()
        state = newState
        return newState
    }

    fun updateAfterAuthorization(response: AuthorizationResponse?, ex: AuthorizationException?): AuthState =
        replace(current.apply { update(response, ex) })

    fun updateAfterTokenResponse(response: TokenResponse?, ex: AuthorizationException?): AuthState =
        replace(current.apply { update(response, ex) })

    private fun readState(): AuthState =
        prefs.getString(KEY_STATE, null)?.let {
            try {
                AuthState.jsonDeserialize(it)
            } catch (e: JSONException) {
                // Saved JSON that cannot be parsed falls back to an empty AuthState instead of
                // failing.
                null
            }
        } ?: AuthState()

    companion object {
        private const val STORE_NAME = "AuthState"
        private const val KEY_STATE = "state"

        @Volatile
        private var instance: AuthStateManager? = null

        fun getInstance(context: Context): AuthStateManager =
            instance ?: synchronized(this) {
                // The check is repeated inside the lock so that two racing callers cannot create
                // two managers; the volatile field lets later calls skip the lock.
                instance ?: AuthStateManager(context.applicationContext).also { instance = it }
            }
    }
}
