package com.zenlevia.common.utils

import com.auth0.android.jwt.JWT
import java.util.concurrent.TimeUnit

/**
 * Returns false for an empty token or one with no expiry claim. toDays truncates, so 47 hours left
 * gives 1 day and refreshes; an expired token gives a negative count and also refreshes.
 */
fun shouldRefreshAccessToken(bearerToken: String) =
    bearerToken.isNotEmpty() &&
        JWT(bearerToken).expiresAt?.time?.let { expireTime ->
            // Calculate the time remaining until expiration
            val daysUntilExpiration = TimeUnit.MILLISECONDS.toDays(
                expireTime - System.currentTimeMillis()
            )
            // Check if the token will expire within 2 days
            daysUntilExpiration < 2
        } ?: false
