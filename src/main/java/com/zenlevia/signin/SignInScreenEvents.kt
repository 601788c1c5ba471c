/*
 * Events the sign-in screen sends to its view model: start sign-in, or report failure.
 */
package com.zenlevia.signin

import com.zenlevia.sso.auth.SSOLoginEvent

sealed class SignInScreenEvents {
    data class SignIn(val ssoLoginEvent: SSOLoginEvent) : SignInScreenEvents()
    object SignInFailed : SignInScreenEvents()
}
