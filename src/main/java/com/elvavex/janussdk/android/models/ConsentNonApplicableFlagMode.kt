package com.elvavex.janussdk.android.models

/**
 * Whether flags of notices that do not apply are left out of the result or included.
 */
public enum class ConsentNonApplicableFlagMode {
    OMIT,
    INCLUDE,
}
