package app.consent.experience

import android.app.Activity
import android.content.Intent
import app.dispatch5.SwitchLambda
import app.dispatch4.ActionFunction
import app.dispatch10.TaggedHolder
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.JanusConfiguration
import com.elvavex.janussdk.android.JanusError
import com.elvavex.janussdk.android.LogLevel
import com.elvavex.janussdk.android.events.ExperienceShownEvent
import com.elvavex.janussdk.android.events.JanusEvent
import com.elvavex.janussdk.android.models.ConsentMethod
import com.elvavex.janussdk.android.models.PrivacyExperienceItem
import com.elvavex.janussdk.android.models.PrivacyExperienceResponse
import com.elvavex.janussdk.android.models.PrivacyNotice
import com.elvavex.janussdk.android.ui.view.PrivacyExperienceActivity
import java.util.Calendar
import java.util.UUID
import kotlin.concurrent.thread

/** Manages privacy experience for the SDK */
class PrivacyExperienceManager {
    val dispatcher = GsonProvider

    // User preferences manager for consent preferences
    lateinit var consentManager: ConsentPreferences

    // Service for privacy experience operations
    lateinit var privacyExperienceService: TaggedHolder

    /** Lock for thread-safe operations */
    private val lock = Any()

    // Debouncing for experience loading
    @Volatile
    var isLoading = false

    // The SDK configuration
    var configuration: JanusConfiguration? = null

    // Region parameter for API requests
    var region: String = ""

    var experienceResponse: PrivacyExperienceResponse? = null

    // Track if SDK is initialized
    var isInitialized = false

    // Event listeners
    val listeners =
        mutableMapOf<UUID, ((JanusEvent) -> Unit)>()

    /** Select the appropriate experience item for this platform */
    private fun selectExperienceItem(): PrivacyExperienceItem? {
        // Returns null when there is no response, no items, or every item uses an excluded
        // component.
        val response = experienceResponse ?: return null
        val items = response.items ?: return null

        if (items.isEmpty()) {
            return null
        }

        // Exclude items that use "overlay", "headless" or "privacy_center" components
        val excludedComponents =
            setOf(
                "overlay",
                "headless",
                "privacy_center"
            )
        // An item with no config or component counts as "" and is kept. Priority among the kept
        // items: tcf_overlay first, then the first non-modal item, then a modal.
        val mobileExperiences =
            items.filter { item ->
                val component = item.experienceConfig?.component ?: ""
                component !in excludedComponents
            }

        if (mobileExperiences.isEmpty()) {
            return null
        }

        // Check for TCF experience first (highest priority)
        mobileExperiences.find { it.experienceConfig?.component == "tcf_overlay" }?.let { return it }

        // Then any experience that is not a modal
        mobileExperiences.find { it.experienceConfig?.component != "modal" }?.let { return it }

        // Fall back to regular consent settings (modal)
        return mobileExperiences.find { it.experienceConfig?.component == "modal" }
    }

    /**
     * Automatically show privacy experience after successful initialization if service decides it
     * should be shown
     */
    fun autoShowExperience(activity: Activity) {
        Janus.log("Checking if privacy experience should be shown after initialization", LogLevel.DEBUG)
        if (!shouldShowExperience()) {
            Janus.log("Not showing privacy experience, shouldShowExperience is false", LogLevel.DEBUG)
            return
        }

        Janus.log("Automatically showing privacy experience after initialization", LogLevel.INFO)

        // Any exception from showExperience, including NotInitialized, is logged here and not
        // rethrown.
        try {
            if (autoShowEnabled) {
                showExperience(activity)
            } else {
                Janus.log("Would show privacy experience (skipped in test environment)", LogLevel.DEBUG)
            }
        } catch (e: Exception) {
            Janus.log("Failed to automatically show privacy experience", LogLevel.ERROR, error = e)
        }
    }

    /** Whether the experience is actually shown; false skips it, as in a test environment. */
    private val autoShowEnabled = true

    private fun notifyListeners(event: JanusEvent) {
        // Listeners run on the calling thread in insertion order; an exception from one stops the
        // rest and propagates to the caller.
        listeners.values.forEach { it(event) }
    }

    /**
     * Returns at once; the load runs on a newly started thread.
     */
    fun loadExperience(callback: (Any?, Any?, Any?) -> Unit) {
        val completion = LoadCallbackAdapter(callback, 0)
        thread(block = SwitchLambda(6, dispatcher, completion))
    }

    /**
     * Throws NotInitialized when isInitialized is false, or on the TCF path when configuration is
     * null.
     */
    fun showExperience(activity: Activity) {
        if (!isInitialized) {
            throw JanusError.NotInitialized()
        }

        // Check if we should show an experience at all
        if (!hasExperienceContent()) {
            Janus.log("Show experience called, but there is no privacy experience", LogLevel.WARNING)
            return
        }

        // Prevent multiple simultaneous experience loading using synchronized block
        synchronized(lock) {
            // Checking and setting the flag under one lock lets only one caller through while a
            // load is in progress.
            if (isLoading) {
                Janus.log("Show experience called, but experience is already loading", LogLevel.WARNING)
                return
            }
            isLoading = true
        }

        // Select the experience to show
        val targetExperience = selectExperienceItem() ?: return

        if (targetExperience.isTCFExperience()) {
            // TCF experiences use WebView
            val availableLocales = targetExperience.availableLocales
            Janus.log(
                "Finding translation: preferredLocale called with availableLocales: $availableLocales",
                LogLevel.VERBOSE
            )
            val deviceLocales = PrivacyExperienceHelper.deviceLocales()
            Janus.log("Finding translation: device locales in priority order: $deviceLocales", LogLevel.VERBOSE)

            // Pick the best available translation, else the first device locale, else English
            val preferredLocale: String
            // Fallback order: best match among available locales, then the first device locale,
            // then "en". With no match and no device locales the result is "en".
            if (!availableLocales.isNullOrEmpty()) {
                val candidates = availableLocales.map { TranslationLocale(it) }
                val matchedLanguage = PrivacyExperienceHelper.findBestMatch(candidates)?.language
                if (!matchedLanguage.isNullOrEmpty()) {
                    Janus.log(
                        "Finding translation: found matching translation with language: '$matchedLanguage'",
                        LogLevel.VERBOSE
                    )
                    preferredLocale = matchedLanguage
                } else {
                    val deviceFallback = deviceLocales.firstOrNull() ?: "en"
                    Janus.log(
                        "Finding translation: no matching translation found, using device fallback: '$deviceFallback'",
                        LogLevel.VERBOSE
                    )
                    preferredLocale = deviceFallback
                }
            } else {
                val deviceFallback = deviceLocales.firstOrNull() ?: "en"
                Janus.log(
                    "Finding translation: no available locales provided, using device fallback: '$deviceFallback'",
                    LogLevel.VERBOSE
                )
                preferredLocale = deviceFallback
            }
            
            // Use privacy center host if available, otherwise fall back to API host
            val config = configuration ?: throw JanusError.NotInitialized()
            // An empty privacyCenterHost falls back to apiHost.
            val privacyCenterHost = config.privacyCenterHost.takeIf { it.isNotEmpty() } ?: config.apiHost
            val region = config.region
            val propertyId = config.propertyId
            val callback = ActionFunction(6, activity, this)

            // Example: region "r1", propertyId "p1", locale "fr" give
            // host/embedded-consent.html?geolocation=r1&property_id=p1&fides_locale=fr&fides_disable_banner=true.
            // Empty region or property ID are left out.
            var urlString = "$privacyCenterHost/embedded-consent.html"
            val queryParams = ArrayList<String>()
            region?.takeIf { it.isNotEmpty() }?.let { queryParams.add("geolocation=$it") }
            propertyId?.takeIf { it.isNotEmpty() }?.let { queryParams.add("property_id=$it") }
            preferredLocale.takeIf { it.isNotEmpty() }?.let { queryParams.add("fides_locale=$it") }
            queryParams.add("fides_disable_banner=true")
            // Always true, because fides_disable_banner is always added, so the URL always carries
            // a query string.
            if (queryParams.isNotEmpty()) {
                urlString = "$urlString?${queryParams.joinToString("&")}"
            }
            Janus.log("Loading TCF WebView for URL: $urlString", LogLevel.INFO)

            // The entry is looked up again in WebViewPool.webViews by id; if it is not found,
            // IllegalStateException is thrown.
            val webViewId = WebViewPool.obtain(activity.applicationContext, true, true).id
            val pooledWebView =
                WebViewPool.webViews.firstOrNull { it.id == webViewId }
                    ?: throw IllegalStateException("Failed to retrieve WebView by reference: $webViewId")
            val bridge = pooledWebView.bridge
            // Only a TCFWebViewJSBridge gets the onLoaded hook and the URL load; any other bridge
            // just logs an error and nothing loads.
            if (bridge is TCFWebViewJSBridge) {
                bridge.onLoaded = SwitchLambda(5, callback, webViewId)
                pooledWebView.webView.loadUrl(urlString)
                return
            }
            Janus.log("Error: Bridge is not a TCFWebViewJSBridge", LogLevel.ERROR)
        } else {
            // Regular consent settings open PrivacyExperienceActivity
            val intent = Intent(activity, PrivacyExperienceActivity::class.java)
            activity.startActivity(intent)
            notifyListeners(ExperienceShownEvent())

            // Reset loading flag immediately for UI experiences
            synchronized(lock) {
                isLoading = false
            }
        }
    }

    /**
     * Content means at least one privacy notice, or a chosen translation that has a title or a
     * description.
     */
    private fun hasExperienceContent(): Boolean {
        // Apply the same selection logic as UI display
        val targetExperience = selectExperienceItem() ?: return false

        // If experience has privacy notices, it's content
        if (!targetExperience.privacyNotices.isNullOrEmpty()) {
            return true
        }

        // If experience has config with title or description, it's content
        val config = targetExperience.experienceConfig ?: return false
        val translations = config.translations ?: return false
        // Prefers the translation marked isDefault, else the first one; an empty list means no
        // content.
        val translation = translations.find { it.isDefault == true } ?: translations.firstOrNull() ?: return false
        
        return translation.title != null || translation.description != null
    }

    /**
     * Checks run in order: no content or modal gives false; dismissed gives true; no notices gives
     * false; an uncovered notice key, a changed TCF version hash, a missing updatedAt or one older
     * than a year gives true.
     */
    fun shouldShowExperience(): Boolean {
        // Base condition - we need a valid experience to show
        if (!hasExperienceContent()) return false

        val targetExperience = selectExperienceItem()
        val component = targetExperience?.experienceConfig?.component

        // Modal experiences are not shown automatically
        if (component == "modal") {
            return false
        }

        // A dismissed experience is shown again
        if (
            ConsentMethod.fromString(
                consentManager.prefs.getString("com.elvavex.janus.consent_method", ConsentMethod.UNKNOWN.value)
                    ?: ConsentMethod.UNKNOWN.value
            ) == ConsentMethod.DISMISS
        ) {
            return true
        }

        // Check for new uncovered notice IDs
        val noticeIds = selectExperienceItem()?.privacyNotices ?: return false

        // Get current consent values
        val currentConsentValues = consentManager.getConsentValues()

        // Any key in the stored consent values counts as covered; notices with a null noticeKey
        // are ignored.
        val coveredNoticeKeys = currentConsentValues.keys.toSet()

        val uncoveredNotices = noticeIds.mapNotNull { it.noticeKey }.toSet()

        // If there are different keys (uncovered notices), show the banner
        if (uncoveredNotices.any { it !in coveredNoticeKeys }) {
            return true
        }

        // Check for versionHash changes
        val targetExperience2 = selectExperienceItem()
        if (targetExperience2 != null && targetExperience2.isTCFExperience()) {
            val consentMetadata = consentManager.getConsentMetadata()
            val savedVersionHash = consentMetadata.versionHash

            // A missing experience hash becomes "", so any non-empty saved hash differs and
            // triggers a show.
            val experienceVersionHash = selectExperienceItem()?.meta?.versionHash ?: ""

            if (savedVersionHash != experienceVersionHash) {
                return true
            }
        }

        val metadata = consentManager.getConsentMetadata()
        if (metadata.updatedAt == null) return true

        // Check if updated more than 1 year ago
        metadata.updatedAt?.let { lastUpdate ->
            val calendar = Calendar.getInstance()
            // Calendar handles leap days: on Feb 29 this gives Feb 28 of the previous year.
            calendar.add(Calendar.YEAR, -1)
            val oneYearAgo = calendar.time
            return lastUpdate.before(oneYearAgo)
        }

        return false
    }

    /**
     * Recursively flattens nested notices and children into a single list. This converts hierarchical
     * notice structures into a flat list for easier processing.
     */
    private fun flattenNotices(result: MutableList<PrivacyNotice>, notice: PrivacyNotice) {
        // Pre-order: each parent is added before its children, recursively to any depth.
        result.add(notice)
        notice.children?.forEach { childNotice ->
            flattenNotices(result, childNotice)
        }
    }
}
