package app.consent.experience

import com.elvavex.janussdk.android.models.ConsentFlagType
import com.elvavex.janussdk.android.models.ConsentMechanism
import com.elvavex.janussdk.android.models.ConsentNonApplicableFlagMode
import com.elvavex.janussdk.android.models.PrivacyNotice
import com.elvavex.janussdk.android.models.UserConsentPreference

/**
 * Utility functions for consent map manipulation and conversion
 */
internal object ConsentMapUtils {
    
    /**
     * Converts boolean consent map to protocol-specific format.
     * BOOLEAN flag type returns a copy of the map with unchanged values.
     * Other flag types convert boolean values to preference enum values.
     */
    fun toPreferenceMap(
        booleanConsent: Map<String, Any>,
        flagType: ConsentFlagType,
        privacyNotices: List<PrivacyNotice>?
    ): Map<String, Any> {
        if (flagType == ConsentFlagType.BOOLEAN) {
            return booleanConsent.mapValues { it.value }
        }

        val noticeMechanismsByKey = privacyNotices
            ?.mapNotNull { notice ->
                val noticeKeyValue = notice.noticeKey
                val consentMechanismValue = notice.consentMechanism
                if (noticeKeyValue != null && consentMechanismValue != null) {
                    val mechanism = ConsentMechanism.fromString(consentMechanismValue)
                    noticeKeyValue to mechanism
                } else {
                    null
                }
            }
            ?.toMap()
            ?: emptyMap()

        return booleanConsent.mapValues { (key, value) ->
            val isAllowed = value as Boolean
            val isNticeOnly = noticeMechanismsByKey[key] == ConsentMechanism.NOTICE_ONLY
            val preference = if (isAllowed) {
                if (isNticeOnly) UserConsentPreference.ACKNOWLEDGE else UserConsentPreference.OPT_IN
            } else {
                UserConsentPreference.OPT_OUT
            }
            preference.value
        }
    }
    
    /**
     * Apply non-applicable flags to consent map based on SDK configuration.
     * INCLUDE: Add all entries to consent map using flagType-specific values
     * EXCLUDE: Remove all entries from consent map
     */
    fun applyNonApplicableFlags(
        consentMap: LinkedHashMap<String, Any>,
        nonApplicableFlags: List<String>,
        flagType: ConsentFlagType,
        mode: ConsentNonApplicableFlagMode
    ): LinkedHashMap<String, Any> {
        if (nonApplicableFlags.isEmpty()) return consentMap
        
        val modifiedMap = LinkedHashMap(consentMap)
        
        if (mode == ConsentNonApplicableFlagMode.INCLUDE) {
            // Add entries for non-applicable flags based on flagType
            nonApplicableFlags.forEach { key ->
                val valueToInsert = if (flagType == ConsentFlagType.CONSENT_MECHANISM) {
                    // CONSENT_MECHANISM: Use the NOT_APPLICABLE value from UserConsentPreference enum
                    UserConsentPreference.NOT_APPLICABLE.value
                } else {
                    // BOOLEAN: Use true
                    true
                }
                modifiedMap[key] = valueToInsert
            }
        } else { // EXCLUDE
            // Remove entries for non-applicable flags
            nonApplicableFlags.forEach { key -> 
                modifiedMap.remove(key)
            }
        }
        
        return modifiedMap
    }
}
