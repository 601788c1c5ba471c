/*
 * Lists the consent preference values with the lowercase string each one is stored under.
 */
package com.elvavex.janussdk.android.models

enum class UserConsentPreference(val value: String) {
    OPT_IN("opt_in"),
    OPT_OUT("opt_out"),
    ACKNOWLEDGE("acknowledge"),
    NOT_APPLICABLE("not_applicable");

    companion object {
        // Unknown values fall back to OPT_OUT
        fun fromString(value: String?): UserConsentPreference {
            // Matching is exact, so a null value or a case variant such as "OPT_IN" also yields
            // OPT_OUT.
            return values().firstOrNull { it.value == value } ?: OPT_OUT
        }
    }
}
