/*
 * Most members get the shared PrivacyExperienceManager from WebViewSupport.shared, creating and
 * storing one if none exists, so separate calls work on one manager and its consent store.
 * initialize resets that manager, stores the configuration, checks apiHost, and then loads an
 * experience for either the configured region or an IP-detected one, reporting to the caller's
 * completion. The consent getters read the manager's consent values and their SharedPreferences,
 * which clearConsent edits. Consent WebViews can only be created after initialization has marked
 * the manager initialized, and each release unhooks its bridge before destroying it.
 */
package com.elvavex.janussdk.android

import Ag.PrivacyExperienceTask

import Ba.ActionFunction

import Ca.Analytics

import H5.ConsentMapUtils
import H5.IpLocationCallback
import H5.PrivacyExperienceManager
import H5.WebViewManager
import H5.WebViewSupport

import android.app.Activity
import android.content.Context
import android.webkit.WebView

import androidx.core.content.edit

import com.elvavex.janussdk.android.consent.ConsentMetadata
import com.elvavex.janussdk.android.events.JanusEvent
import com.elvavex.janussdk.android.models.ConsentFlagType
import com.elvavex.janussdk.android.models.ConsentNonApplicableFlagMode
import com.elvavex.janussdk.android.models.PrivacyExperienceItem

import java.util.UUID
import java.util.concurrent.ExecutorService

import kh.ApiCallback
import kh.LocationCallback

import app.dispatch10.TaggedHolder

public object Janus {
    /**
     * Volatile so that a logger installed by the synchronized setLogger is seen by threads calling
     * log without taking a lock.
     */
    @Volatile
    private var _logger: JanusLogger = DefaultJanusLogger()

    /**
     * initialize clears this before loading and sets it directly when the configuration supplies a
     * region.
     */
    public val region: String
        get() = (WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }).region

    public val consent: Map<String, Any>
        get() {
            // Raw Boolean consent values are converted to the configured flag type, then entries
            // for non-applicable notices are adjusted.
            val manager = WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }
            val cfg = manager.configuration
            // With no configuration the map uses BOOLEAN flags and OMIT mode.
            val flagType = cfg?.consentFlagType ?: ConsentFlagType.BOOLEAN
            val nonApplicableFlagMode = cfg?.consentNonApplicableFlagMode ?: ConsentNonApplicableFlagMode.OMIT

            val currentExperience = manager.selectExperienceItem()
            val privacyNotices = currentExperience?.privacyNotices

            val baseMap = ConsentMapUtils.toPreferenceMap(manager.consentManager.getConsentValues(), flagType, privacyNotices)

            // If the selected experience has no non-applicable notice list, baseMap is returned
            // unchanged.
            val nonApplicableKeys = manager.selectExperienceItem()?.nonApplicablePrivacyNotices
            return nonApplicableKeys?.let {
                ConsentMapUtils.applyNonApplicableFlags(baseMap, it, flagType, nonApplicableFlagMode)
            } ?: baseMap
        }

    public val currentExperience: PrivacyExperienceItem?
        get() = (WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }).selectExperienceItem()

    public val hasExperience: Boolean
        get() = (WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }).hasExperienceContent()

    public val shouldShowExperience: Boolean
        get() = (WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }).shouldShowExperience()

    /**
     * Falls back to an empty string when the key is absent or stored as null.
     */
    public val fidesString: String
        get() =
            (WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it })
                .consentManager.prefs.getString("com.elvavex.janus.fides_string", "") ?: ""

    public val consentMetadata: ConsentMetadata
        get() =
            (WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it })
                .consentManager.getConsentMetadata()

    /**
     * Unlike consent, these are the stored Boolean values with no flag-type conversion or
     * non-applicable handling.
     */
    internal fun getInternalConsent(): Map<String, Boolean> =
        (WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it })
            .consentManager.getConsentValues()

    /**
     * Returns false when no experience is selected.
     */
    public fun isTCFExperience(): Boolean = currentExperience?.isTCFExperience() ?: false

    @Synchronized
    public fun setLogger(logger: JanusLogger?) {
        // Passing null restores the default logger, so _logger is never null.
        _logger = logger ?: DefaultJanusLogger()
    }

    internal fun log(
        message: String,
        level: LogLevel = LogLevel.INFO,
        metadata: Map<String, String>? = null,
        error: Throwable? = null,
    ) {
        _logger.log(message, level, metadata, error)
    }

    public fun initialize(
        activity: Activity,
        config: JanusConfiguration,
        completion: (Boolean, Throwable?) -> Unit,
    ) {
        val appContext = activity.applicationContext
        WebViewSupport.applicationContext = appContext

        // The reset runs before apiHost is checked, so even a failed initialize leaves no
        // experience response, a cleared region and isInitialized false.
        val manager =
            (WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }).apply {
                experienceResponse = null
                region = ""
                isInitialized = false
                // Also creates the consent manager on first use
                setApplicationContext(activity.applicationContext)
                configuration = config
            }

        // Store configuration for shared access
        WebViewSupport.currentConfiguration = config

        // Set fides events recording enabled/disabled state
        WebViewManager.eventsEnabled = config.fidesEvents

        // Ensure apiHost is provided
        if (config.apiHost.isEmpty()) {
            // Configuration and the events flag are already stored at this point; completion is
            // called synchronously and nothing is loaded.
            completion(false, JanusError.InvalidConfiguration())
            return
        } else if (!config.apiHost.startsWith("mock://")) {
            log("Using API Host: ${config.apiHost}", LogLevel.INFO)
            manager.privacyExperienceService = TaggedHolder(config.apiHost)
        }

        // Both loading paths below are handed this object, and the caller's completion reaches
        // them only through it or IpLocationCallback.
        val analytics = Analytics(completion, config, manager, activity, 1)

        // An explicit region wins over ipLocation; with neither, initialize fails through
        // completion with NoRegionProvidedIPLocationFalse.
        when {
            config.region.isNotEmpty() -> {
                // Skip IP location if region is provided
                log("Using provided region '${config.region}' and skipping IP location detection", LogLevel.INFO)
                manager.region = config.region
                val region = config.region
                val propertyId = config.propertyId
                val service = manager.privacyExperienceService
                // The service's executor must be an ExecutorService, otherwise the cast on the
                // next line throws ClassCastException.
                val onExperienceLoaded = ActionFunction(manager, analytics, region, propertyId)
                (service.executor as ExecutorService).submit(
                    PrivacyExperienceTask(service, region, propertyId, true, onExperienceLoaded, 1),
                )
            }
            config.ipLocation -> {
                manager.loadExperience(IpLocationCallback(manager, config, analytics, completion))
            }
            else -> {
                completion(false, JanusError.NoRegionProvidedIPLocationFalse())
            }
        }
    }

    /**
     * Runs the same loadExperience call as the IP path of initialize, but without resetting
     * manager state.
     */
    public fun getLocationByIPAddress(completion: LocationCallback) {
        (WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }).loadExperience(completion)
    }

    public fun showExperience(activity: Activity) {
        val manager = WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }

        manager.showExperience(activity)
    }

    public fun clearConsent(
        applicationContext: Context? = null,
        clearMetadata: Boolean = false,
    ) {
        val manager = WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }

        // A context is needed when initialize never ran, because the consent manager is created on
        // the first setApplicationContext call.
        if (applicationContext != null) {
            // Also creates the consent manager on first use
            manager.setApplicationContext(applicationContext)
        }
        // The lateinit access failure is rethrown as IllegalStateException with guidance on how to
        // supply a context.
        val consentManager =
            try {
                manager.consentManager
            } catch (e: UninitializedPropertyAccessException) {
                throw IllegalStateException(
                    "Application context must be set before accessing this method. Either call Janus.initialize() or provide the applicationContext parameter.",
                )
            }
        // commit = false uses SharedPreferences.apply, so the removals are visible to reads at
        // once while the disk write happens asynchronously.
        consentManager.prefs.edit(commit = false) {
            remove("com.elvavex.janus.consent")
            remove("com.elvavex.janus.fides_string")
            remove("com.elvavex.janus.consent_method")
            // Consent metadata survives a clear unless the caller asks for it to be removed.
            if (clearMetadata) {
                remove("com.elvavex.janus.consent.metadata")
            }
        }

        // Empty consent is propagated, tagged "janus_clear", only once initialize has marked the
        // manager initialized.
        if (manager.isInitialized) {
            WebViewManager.propagateConsent(emptyMap(), "janus_clear", null)
        }
    }

    public fun createConsentWebView(
        context: Context,
        autoSyncOnStart: Boolean = true,
    ): WebView {
        val manager = WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }

        // Fails before any WebView is built, so an uninitialized call creates nothing.
        if (!manager.isInitialized) {
            throw JanusError.NotInitialized()
        }

        val wrapper = WebViewManager.createWebView(context, autoSyncOnStart, false)

        return wrapper.webView
    }

    public fun releaseConsentWebView(webView: WebView) {
        if (WebViewSupport.shared == null) {
            WebViewSupport.shared = PrivacyExperienceManager()
        }

        // Find the ManagedWebView instance associated with this WebView
        val managedWebView =
            WebViewManager.webViews.find { it.webView == webView }
                ?: run {
                    // A WebView not in the managed list is only logged; it is not destroyed and
                    // the list is untouched.
                    log(
                        "Attempted to remove WebView not managed by this instance or already removed.",
                        LogLevel.WARNING,
                    )
                    return
                }

        // IMPORTANT: Manually tear down the bridge using the stored reference
        managedWebView.let { wrapper ->
            val bridge = wrapper.bridge
            // Dereference the stored WebView reference
            val associatedWebView = bridge.webViewRef?.get()

            // Three outcomes: reference already gone, reference pointing at another WebView, or a
            // match, and only a match clears the bridge.
            if (associatedWebView == null) {
                log(
                    "Teardown requested but WebView reference is already null.",
                    LogLevel.WARNING,
                )
            } else if (associatedWebView !== webView) {
                // Safety check - should ideally not happen if managedWebView find logic is correct
                log(
                    "Teardown requested for different WebView than bridge is associated with! Aborting teardown.",
                    LogLevel.ERROR,
                )
            } else {
                log("Tearing down bridge for WebView", LogLevel.DEBUG)
                // Access the *associated* WebView (which is non-null here) to remove interfaces
                associatedWebView.removeJavascriptInterface("JanusEventBridge")
                // Both JavaScript interfaces are removed from the matched WebView so the page can
                // no longer reach the bridge.
                associatedWebView.removeJavascriptInterface("JanusLogBridge")

                // Nullify properties in the bridge itself
                bridge.eventHandler = null
                // Clearing the handler and reference here drops the bridge's hold on the WebView
                // and its event handler before destruction.
                bridge.webViewRef = null // Clear the reference holder

                log("Cleared handler and WebView reference.", LogLevel.DEBUG)
            }
        }

        // Now proceed with removing from the list and cleaning up the WebView itself
        WebViewManager.webViews.remove(managedWebView)

        // Clean up the original WebView instance passed in
        webView.run {
            // Reached even when the teardown branch aborted, so a managed WebView is always
            // removed from the list and destroyed.
            stopLoading()
            clearHistory()
            clearCache(true)
            clearFormData()
            destroy()
        }
    }

    public fun addConsentEventListener(listener: ApiCallback): String {
        val manager = WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }

        // A random UUID gives each registration its own key; callers must keep it to remove the
        // listener later.
        val identifier = UUID.randomUUID().toString()
        manager.listeners[identifier] = listener

        return identifier
    }

    public fun removeConsentEventListener(listenerId: String) {
        val manager = WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }

        manager.listeners.remove(listenerId)
    }

    internal fun notifyEventListeners(event: JanusEvent) {
        val manager = WebViewSupport.shared ?: PrivacyExperienceManager().also { WebViewSupport.shared = it }

        // Dispatch goes through the shared manager, so only listeners registered on the current
        // shared instance are notified.
        manager.notifyListeners(event)
    }
}
