package com.elvavex.janussdk.android

import com.elvavex.janussdk.android.models.ConsentFlagType
import com.elvavex.janussdk.android.models.ConsentNonApplicableFlagMode

/**
 * Configuration options for Janus SDK.
 * 
 * @property apiHost The Janus API host URL
 * @property privacyCenterHost The Privacy Center host URL (optional, defaults to empty)
 * @property propertyId Optional property ID
 * @property region Region identifier
 * @property ipLocation Whether the visitor's location may be detected from their IP address (default: true)
 * @property fidesEvents Whether to send privacy preferences to Fides events.js (default: true)
 * @property autoShowExperience Whether to automatically fetch experience if needed and show it to users (default: true)
 * @property saveUserPreferencesToFides Whether to save consents to Fides server (default: true)
 * @property saveNoticesServedToFides Whether to save experience requests to Fides server (default: true)

 */
data class JanusConfiguration(
    var apiHost: String,
    var privacyCenterHost: String = "",
    var propertyId: String = "",
    var region: String = "",
    val ipLocation: Boolean = true,
    val fidesEvents: Boolean = true,
    val autoShowExperience: Boolean = true,
    val saveUserPreferencesToFides: Boolean = true,
    val saveNoticesServedToFides: Boolean = true,
    val consentFlagType: ConsentFlagType = ConsentFlagType.BOOLEAN,
    val consentNonApplicableFlagMode: ConsentNonApplicableFlagMode = ConsentNonApplicableFlagMode.OMIT
) {
    init {
        // Normalize hosts to remove trailing slashes
        this.apiHost = normalizeAPIHost(apiHost)
        // An empty privacyCenterHost stays empty, because the loop in normalizeAPIHost never runs
        // on "".
        this.privacyCenterHost = normalizeAPIHost(privacyCenterHost)
    }

    /**
     * Builder class for creating JanusConfiguration instances with a fluent API.
     */
    class Builder {
        /**
         * These defaults mirror the constructor defaults. Keep both lists in sync, or
         * Builder().build() and JanusConfiguration(apiHost) will disagree on everything except
         * apiHost.
         */
        private var apiHost: String = ""
        private var privacyCenterHost: String = ""
        private var propertyId: String = ""
        private var region: String = ""
        private var ipLocation: Boolean = true
        private var fidesEvents: Boolean = true
        private var autoShowExperience: Boolean = true
        private var saveUserPreferencesToFides: Boolean = true
        private var saveNoticesServedToFides: Boolean = true
        private var consentFlagType: ConsentFlagType = ConsentFlagType.BOOLEAN
        private var consentNonApplicableFlagMode: ConsentNonApplicableFlagMode = ConsentNonApplicableFlagMode.OMIT


        /**
         * Sets the API host.
         * @param apiHost Janus API host (e.g., "https://api.example"). Trailing slashes are removed.
         */
        fun apiHost(apiHost: String) = apply { 
            // Normalizing here and again in build() is harmless because stripping trailing slashes
            // is idempotent.
            this.apiHost = normalizeAPIHost(apiHost)
        }        

        /**
         * Sets the privacy center host.
         * @param privacyCenterHost Janus Privacy Center host (e.g., "https://privacy.example"). Trailing slashes are removed.
         */
        fun privacyCenterHost(privacyCenterHost: String) = apply { 
            this.privacyCenterHost = normalizeAPIHost(privacyCenterHost)
        }

        /**
         * @param propertyId Optional property ID
         */
        fun propertyId(propertyId: String) = apply { this.propertyId = propertyId }

        /**
         * @param region Region identifier
         */
        fun region(region: String) = apply { this.region = region }

        /**
         * @param ipLocation Whether the visitor's location may be detected from their IP address (default: true)
         */
        fun ipLocation(ipLocation: Boolean) = apply { this.ipLocation = ipLocation }

        /**
         * @param fidesEvents Whether to send privacy preferences to Fides events.js (default: true)
         */
        fun fidesEvents(fidesEvents: Boolean) = apply { this.fidesEvents = fidesEvents }

        /**
         * @param autoShowExperience Whether to automatically fetch experience if needed and show it to users (default: true)
         */
        fun autoShowExperience(autoShowExperience: Boolean) = apply { this.autoShowExperience = autoShowExperience }

        /**
         * @param saveUserPreferencesToFides Whether to save consents to Fides server (default: true)
         */
        fun saveUserPreferencesToFides(saveUserPreferencesToFides: Boolean) = apply { this.saveUserPreferencesToFides = saveUserPreferencesToFides }

        /**
         * @param saveNoticesServedToFides Whether to save experience requests to Fides server (default: true)
         */
        fun saveNoticesServedToFides(saveNoticesServedToFides: Boolean) = apply { this.saveNoticesServedToFides = saveNoticesServedToFides }

        /**
         * @param consentFlagType How consent flags are represented; default [ConsentFlagType.BOOLEAN]
         */
        fun consentFlagType(consentFlagType: ConsentFlagType) = apply { this.consentFlagType = consentFlagType }

        /**
         * @param consentNonApplicableFlagMode How non-applicable flags appear in the result; default [ConsentNonApplicableFlagMode.OMIT]
         */
        fun consentNonApplicableFlagMode(consentNonApplicableFlagMode: ConsentNonApplicableFlagMode) = apply { this.consentNonApplicableFlagMode = consentNonApplicableFlagMode }

        /**
         * Builds the JanusConfiguration instance.
         * 
         * @return A new JanusConfiguration instance
         */
        fun build(): JanusConfiguration {
            // The hosts pass through normalizeAPIHost up to three times: in the setter, here, and
            // in init. Each pass after the first finds no trailing slash and returns the string
            // unchanged.
            return JanusConfiguration(
                apiHost = normalizeAPIHost(apiHost),
                privacyCenterHost = normalizeAPIHost(privacyCenterHost),
                propertyId = propertyId,
                region = region,
                ipLocation = ipLocation,
                fidesEvents = fidesEvents,
                autoShowExperience = autoShowExperience,
                saveUserPreferencesToFides = saveUserPreferencesToFides,
                saveNoticesServedToFides = saveNoticesServedToFides,
                consentFlagType = consentFlagType,
                consentNonApplicableFlagMode = consentNonApplicableFlagMode,
            )
        }
    }

    companion object {
        /**
         * Factory method to create a JanusConfiguration with a DSL-style block.
         * Only the consent flag settings are taken from the block; all other options use their defaults.
         * 
         * Example:
         * ```kotlin
         * val config = JanusConfiguration {
         *     // Configure properties here as needed
         * }
         * ```
         * 
         * @param block A lambda to configure the consent flag settings
         * @return A new JanusConfiguration instance
         */
        @JvmStatic
        operator fun invoke(block: JanusConfigurationScope.() -> Unit): JanusConfiguration {
            // The block runs fully before construction, so the last value it assigns to each flag
            // setting wins.
            val scope = JanusConfigurationScope()
            scope.block()
            // Only the two consent flag settings come from the scope. Hosts, propertyId and region
            // come out empty, and every Boolean option is true whatever the block does.
            return JanusConfiguration(
                apiHost = normalizeAPIHost(""),
                privacyCenterHost = normalizeAPIHost(""),
                propertyId = "",
                region = "",
                ipLocation = true,
                fidesEvents = true,
                autoShowExperience = true,
                saveUserPreferencesToFides = true,
                saveNoticesServedToFides = true,
                consentFlagType = scope.consentFlagType,
                consentNonApplicableFlagMode = scope.consentNonApplicableFlagMode,
            )
        }

        /**
         * Removes trailing slashes from host strings.
         * 
         * @param host The host string that may contain trailing slashes
         * @return The normalized host without trailing slashes
         */
        @JvmStatic
        internal fun normalizeAPIHost(host: String): String {
            var h = host
            while (h.endsWith("/")) {
                h = h.substring(0, h.length - 1)
            }
            return h
        }
    }
}
