package com.elvavex.janussdk.android.models

/**
 * How consent flags are represented: as booleans or as the notice's consent mechanism.
 */
public enum class ConsentFlagType {
    BOOLEAN,
    CONSENT_MECHANISM,
}
