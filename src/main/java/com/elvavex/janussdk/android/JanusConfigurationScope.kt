package com.elvavex.janussdk.android

import com.elvavex.janussdk.android.models.ConsentFlagType
import com.elvavex.janussdk.android.models.ConsentNonApplicableFlagMode

/**
 * Receiver of the JanusConfiguration { ... } block: the consent flag settings it may set.
 */
public class JanusConfigurationScope {
    public var consentFlagType: ConsentFlagType = ConsentFlagType.BOOLEAN
    public var consentNonApplicableFlagMode: ConsentNonApplicableFlagMode = ConsentNonApplicableFlagMode.OMIT
}
