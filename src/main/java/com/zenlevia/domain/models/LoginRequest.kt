package com.zenlevia.domain.models

/**
 * Body of the try-on service's login call.
 */
data class LoginRequest(
    val username: String,
    val password: String
)
