/*
 * Closed set of profile screen actions, so a `when` over them can be exhaustive.
 */
package com.zenlevia.profile.profile

import com.zenlevia.sso.auth.SSOLoginEvent

sealed class ProfileScreenEvents {
    data class SignIn(val ssoLoginEvent: SSOLoginEvent) : ProfileScreenEvents()
    object SignOut : ProfileScreenEvents()
    /**
     * Carries the CTA title as its only payload.
     */
    data class LogProfileCtaAnalytics(val ctaTitle: String) : ProfileScreenEvents()
    object LogProfileScreenViewAnalytics : ProfileScreenEvents()
}
