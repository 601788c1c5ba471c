/*
 * Holds the scope strings openid and profile, each read through value.
 */
package com.zenlevia.sso.util

enum class ScopeConstants(val value: String) {
    OPEN_ID("openid"),
    PROFILE("profile")
}
