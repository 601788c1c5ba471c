package com.zenlevia.sso.util

import com.zenlevia.sso.auth.AuthorizationCallback

/**
 * Helper method for creating anonymous Authorization callback
 * @param authOperation Operation to be performed when authorization is completed
 */
inline fun authCallback(crossinline authOperation: (Boolean, String?) -> Unit): AuthorizationCallback {
    // crossinline is needed because authOperation is called from inside the anonymous object, not
    // directly in the inlined body.
    return object : AuthorizationCallback {
        override fun onAuthorizationCompleted(isUserAuthorized: Boolean, message: String?) {
            authOperation(isUserAuthorized, message)
        }
    }
}
