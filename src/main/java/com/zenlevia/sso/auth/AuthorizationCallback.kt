package com.zenlevia.sso.auth

/**
 * Told when a sign-in or sign-out ends, with the new authorization state.
 */
interface AuthorizationCallback {
    fun onAuthorizationCompleted(isUserAuthorized: Boolean, message: String?)
}
