package com.zenlevia.sso.auth

/**
 * Told when the access-token check ends; isAccessTokenRefreshed is true when a valid token is held.
 */
interface TokenRefreshCallback {
    fun getLatestTokens(message: String?, isAccessTokenRefreshed: Boolean)
}
