/*
 * Runs the full-screen consent screen. onCreate binds the views and asks the shared host for an
 * experience item. showExperience then flattens that item's notices, seeds the adapter's
 * per-notice states, picks which buttons to show and reports the notices as served. A button press
 * builds a new consent map from Janus.consent and hands it to updateConsent, which saves it
 * locally, may submit it as preferences and notifies listeners. Closing without a button goes
 * through finish and dismissExperience instead. The dismissed flag is shared by these paths so
 * that each close is reported once.
 */
package com.elvavex.janussdk.android.ui.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.JanusConfiguration
import com.elvavex.janussdk.android.LogLevel
import com.elvavex.janussdk.android.R
import com.elvavex.janussdk.android.events.ExperienceClosedEvent
import com.elvavex.janussdk.android.events.ExperienceSelectionUpdatedEvent
import com.elvavex.janussdk.android.events.ExperienceSelectionUpdatingEvent
import com.elvavex.janussdk.android.models.BrowserIdentity
import com.elvavex.janussdk.android.models.ConsentMethod
import com.elvavex.janussdk.android.models.ExperienceConfigTranslation
import com.elvavex.janussdk.android.models.NoticesServedRequest
import com.elvavex.janussdk.android.models.PrivacyExperienceItem
import com.elvavex.janussdk.android.models.PrivacyNotice
import com.elvavex.janussdk.android.models.PrivacyPreferencesRequest
import com.elvavex.janussdk.android.models.TranslatedPrivacyNotice
import com.elvavex.janussdk.android.models.UserPreference
import com.google.android.material.button.MaterialButton
import compat.ByteBufferCallback
import app.consent.experience.ActivityBinding
import app.consent.experience.BackPressCallback
import app.consent.experience.ConsentPreferences
import experience.HedSerializer
import app.consent.experience.NoticeAdapter
import app.consent.experience.PrivacyExperienceManager
import notices.NoticesServedSubmitter
import preferences.PreferencesSubmitter

/**
 * Full screen privacy experience modal that shows the notices and records the user's choices
 */
class PrivacyExperienceActivity : ByteBufferCallback() {

    private lateinit var binding: ActivityBinding
    private lateinit var consentManager: ConsentPreferences
    /**
     * Flat list built by buildTranslatedNotices in showExperience; every button handler, the
     * dismissal defaults and both submissions read it, so it is empty until an experience has been
     * shown.
     */
    private var translatedNotices: List<TranslatedPrivacyNotice> = emptyList()
    /**
     * Null when the item has no config translations; each UI text then falls back to its
     * hard-coded English default.
     */
    private var experienceConfigTranslation: ExperienceConfigTranslation? = null
    /**
     * Set only by the notices-served callback, which passes null on every early return; the
     * preferences request sends whatever value it holds at that moment.
     */
    private var consentRequestId: String? = null
    /**
     * Set once a close has been reported, by a button press or by dismissExperience, so that
     * finish and dismissExperience do not report a second close.
     */
    private var dismissed = false

    private lateinit var noticeAdapter: NoticeAdapter

    companion object {
        /**
         * Flattens the notice tree depth first, with each parent placed before its children. A
         * notice with a null or empty key is left out, but its children are still visited.
         * Example: a parent with an empty key and two keyed children yields two entries.
         */
        private fun buildTranslatedNotices(list: List<PrivacyNotice>): List<TranslatedPrivacyNotice> {
            val result = mutableListOf<TranslatedPrivacyNotice>()
            list.forEach { notice ->
                if (!notice.noticeKey.isNullOrEmpty()) {
                    // Stays null when the notice has no translations, so TranslatedPrivacyNotice
                    // is built with a null translation.
                    val selectedTranslation = notice.translations?.let { translations ->
                        HedSerializer.dispatcher.selectTranslation(translations)
                    }
                    result.add(TranslatedPrivacyNotice(notice, selectedTranslation))
                }
                notice.children?.let { children ->
                    result.addAll(buildTranslatedNotices(children))
                }
            }
            return result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied here, before the layout is inflated.
        setTheme(com.elvavex.janussdk.android.R.style.ThemeOverlay_Janus_FullScreenDialog)

        // Bind the layout's views, failing on the first one that is missing
        val rootView = layoutInflater.inflate(2131492892, null, false)
        // Builds the exception for a required view that is absent, naming it by resource name
        // rather than by number.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
        val acceptButton = com.uber.rxdogtag.p_2.i(rootView, 2131296272) as MaterialButton?
            ?: throw missingView(2131296272)
        val errorText = com.uber.rxdogtag.p_2.i(rootView, 2131296486) as TextView?
            ?: throw missingView(2131296486)
        val errorLayout = com.uber.rxdogtag.p_2.i(rootView, 2131296487) as LinearLayout?
            ?: throw missingView(2131296487)
        val descriptionText = com.uber.rxdogtag.p_2.i(rootView, 2131296724) as HTMLTextView?
            ?: throw missingView(2131296724)
        val titleText = com.uber.rxdogtag.p_2.i(rootView, 2131296725) as TextView?
            ?: throw missingView(2131296725)
        val noticesList = com.uber.rxdogtag.p_2.i(rootView, 2131296726) as RecyclerView?
            ?: throw missingView(2131296726)
        val progressBar = com.uber.rxdogtag.p_2.i(rootView, 2131296728) as ProgressBar?
            ?: throw missingView(2131296728)
        val rejectButton = com.uber.rxdogtag.p_2.i(rootView, 2131296737) as MaterialButton?
            ?: throw missingView(2131296737)
        val saveButton = com.uber.rxdogtag.p_2.i(rootView, 2131296750) as MaterialButton?
            ?: throw missingView(2131296750)
        val singleButton = com.uber.rxdogtag.p_2.i(rootView, 2131296751) as MaterialButton?
            ?: throw missingView(2131296751)
        // The inflated root itself is the content view; only the child views above are checked for
        // absence.
        val coordinatorLayout = rootView as CoordinatorLayout
        // Argument order must match the ActivityBinding constructor.
        binding = ActivityBinding(
            acceptButton, errorText, errorLayout, descriptionText, titleText,
            noticesList, progressBar, rejectButton, saveButton, singleButton
        )
        setContentView(coordinatorLayout)

        // Initialize consent manager
        consentManager = ConsentPreferences()
        // Registered with this activity as lifecycle owner, so back presses are routed to
        // BackPressCallback only while the activity is active.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 0))

        // Setup notices list
        binding.noticesList.layoutManager = LinearLayoutManager(this)

        // Setup adapter
        noticeAdapter = NoticeAdapter()
        // The adapter starts empty; showExperience fills its notices and consentStates later.
        binding.noticesList.adapter = noticeAdapter

        // Use dismissActionId to configure dismiss action
        val dismissView = findViewById<LinearLayout>(R.id.dismissActionId)
        // findViewById can return null here, so the listener is attached only if the layout has
        // that view; a tap is reported with the same reason as a plain close.
        dismissView?.setOnClickListener { dismissExperience("swipe_dismiss") }

        // Show loading state initially
        binding.progressBar.visibility = View.VISIBLE
        binding.errorLayout.visibility = View.GONE

        // Load the actual experience data
        try {
            // Creates the host lazily and stores it, so later screens reuse the same
            // PrivacyExperienceManager.
            val host = HedSerializer.host ?: PrivacyExperienceManager().also {
                HedSerializer.host = it
            }
            val experience = host.selectExperienceItem()
            if (experience != null) {
                showExperience(experience)
            } else {
                showError("No privacy experience available")
            }
        } catch (e: Exception) {
            // Any exception from creating the host, selecting the item or building the UI is shown
            // in the error layout instead of crashing; a null message falls back to a fixed text.
            showError(e.message ?: "Failed to load privacy experience")
        }
    }

    private fun showExperience(item: PrivacyExperienceItem) {
        // Use fallback logic for translations
        experienceConfigTranslation =
            item.experienceConfig?.translations?.let { HedSerializer.dispatcher.selectTranslation(it) }
        // A missing notice list is treated as empty, which later leads to the single acknowledge
        // button.
        translatedNotices = buildTranslatedNotices(item.privacyNotices ?: emptyList())

        // Update UI with translated content, fallback to defaults if no translation available
        binding.titleText.text = experienceConfigTranslation?.title ?: "Privacy Settings"
        binding.descriptionText.setHtmlContent(
            item.vendorCount,
            experienceConfigTranslation?.description ?: "Please review your privacy choices."
        )

        Janus.log(
            "Showing Privacy Experience UI", LogLevel.DEBUG, mapOf(
                "notices" to translatedNotices.map { it.title }
                    .filter { it.isNotEmpty() }.joinToString(", "),
                "consent" to "${Janus.internalConsent}"
            )
        )

        // Update notices list
        noticeAdapter.apply {
            // Held by reference and written in place, so the adapter sees the seeded values
            // without being given a new map; states for keys no longer shown are kept.
            val currentStates = consentStates

            // Set new notices
            notices = translatedNotices

            // Fill in consent states from stored consent or notice preferences
            translatedNotices.forEach { notice ->
                notice.noticeKey?.run {
                    // Stored consent is not consulted for notice_only; such a notice is always
                    // shown as consented.
                    if (notice.consentMechanism == "notice_only") {
                        // notice_only always has consented set to true
                        currentStates[this] = true
                    } else {
                        // For other mechanisms default preferences can be opt_in, opt_out or acknowledge
                        // For non-notice_only notices, opt_in and acknowledge are considered consented
                        val fallback =
                            notice.defaultPreference == "opt_in" || notice.defaultPreference == "acknowledge"
                        // Stored consent wins over the default. Example: defaultPreference
                        // "opt_out" with no stored value gives false, while a stored true gives
                        // true.
                        currentStates[this] = Janus.internalConsent[this] ?: fallback
                    }
                }
            }

            // Reset expanded states
            expandedNotices.clear()
            // A full refresh is needed because both the list and every row state may have changed.
            notifyDataSetChanged()
        }

        // Configure buttons - show based on number of notices
        val acceptLabel = experienceConfigTranslation?.acceptButtonLabel ?: "Opt in to all"
        val rejectLabel = experienceConfigTranslation?.rejectButtonLabel ?: "Opt out of all"
        val saveLabel = experienceConfigTranslation?.saveButtonLabel ?: "Save"
        val acknowledgeLabel = experienceConfigTranslation?.acknowledgeButtonLabel ?: "OK"

        // Counts only top-level notices; children flattened into translatedNotices do not affect
        // the button layout.
        val noticeCount = item.privacyNotices?.size ?: 0
        val hasConsentableNotices =
            item.privacyNotices?.any { it.consentMechanism != "notice_only" } ?: false

        // Example: two top-level notices that are both notice_only give the acknowledge button;
        // one opt_in notice gives a single Save button; three notices with at least one
        // consentable one give all three buttons.
        if (noticeCount == 0 || !hasConsentableNotices) {
            // No notices OR all notices are notice_only, show single acknowledge button
            binding.acceptButton.visibility = View.GONE
            binding.rejectButton.visibility = View.GONE
            binding.saveButton.visibility = View.GONE
            binding.singleButton.visibility = View.VISIBLE
            binding.singleButton.text = acknowledgeLabel
            // Each branch replaces the click listener, so a re-shown experience never keeps the
            // previous action.
            binding.singleButton.setOnClickListener { onClick(Button.Acknowledge) }
        } else if (noticeCount == 1) {
            // Single consentable notice, show single save button
            binding.acceptButton.visibility = View.GONE
            binding.rejectButton.visibility = View.GONE
            binding.saveButton.visibility = View.GONE
            binding.singleButton.visibility = View.VISIBLE
            binding.singleButton.text = saveLabel
            binding.singleButton.setOnClickListener { onClick(Button.Save) }
        } else {
            // Multiple consentable notices, show three buttons
            binding.acceptButton.visibility = View.VISIBLE
            binding.acceptButton.text = acceptLabel
            binding.acceptButton.setOnClickListener { onClick(Button.AcceptAll) }

            binding.rejectButton.visibility = View.VISIBLE
            binding.rejectButton.text = rejectLabel
            binding.rejectButton.setOnClickListener { onClick(Button.RejectAll) }

            binding.singleButton.visibility = View.GONE
            binding.saveButton.visibility = View.VISIBLE
            binding.saveButton.text = saveLabel
            binding.saveButton.setOnClickListener { onClick(Button.Save) }
        }

        // Loading ends only after the list and buttons are ready; the error layout stays hidden on
        // success.
        binding.progressBar.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE

        // Send notices served data to Fides
        sendNoticesServedToFides(item)
    }

    private enum class Button {
        Acknowledge,
        AcceptAll,
        RejectAll,
        Save
    }

    /**
     * Each case starts from a copy of Janus.consent, so keys for notices outside this experience
     * are kept unchanged.
     */
    private fun onClick(button: Button) {
        when (button) {
            Button.Acknowledge -> {
                val updated = Janus.consent.toMutableMap().apply {
                    // Only set to true for notice_only notices, leave others as they are
                    translatedNotices.forEach { notice ->
                        notice.noticeKey?.let { key ->
                            if (notice.consentMechanism == "notice_only") {
                                // Consentable notices keep their stored value, or stay absent if
                                // they have none.
                                this[key] = true
                            }
                        }
                    }
                }
                updateConsent(updated, "dialog_acknowledge", ConsentMethod.ACKNOWLEDGE)
            }
            Button.AcceptAll -> {
                val updated = Janus.consent.toMutableMap().apply {
                    // Set all consentable notices to true, leave notice_only as they are
                    translatedNotices.forEach { notice ->
                        notice.noticeKey?.let { key ->
                            if (notice.consentMechanism != "notice_only") {
                                this[key] = true
                            }
                        }
                    }
                }
                updateConsent(updated, "dialog_accept", ConsentMethod.ACCEPT)
            }
            Button.RejectAll -> {
                val updated = Janus.consent.toMutableMap().apply {
                    // Set all consentable notices to false, leave notice_only as they are
                    translatedNotices.forEach { notice ->
                        notice.noticeKey?.let { key ->
                            if (notice.consentMechanism != "notice_only") {
                                this[key] = false
                            }
                        }
                    }
                }
                updateConsent(updated, "dialog_reject", ConsentMethod.REJECT)
            }
            Button.Save -> {
                val updated = Janus.consent.toMutableMap().apply {
                    // Get current selections for consentable notices, leave notice_only as they are
                    val currentStates = noticeAdapter.consentStates
                    translatedNotices.forEach { notice ->
                        notice.noticeKey?.let { key ->
                            if (notice.consentMechanism != "notice_only") {
                                // Preserve current selection or use default preference as fallback
                                // Default logic: opt_in acknowledge is considered opted in
                                val defaultValue =
                                    notice.defaultPreference == "opt_in" || notice.defaultPreference == "acknowledge"
                                // Uses the row toggle seeded in showExperience; the default
                                // applies only when the adapter has no entry for the key.
                                this[key] = currentStates[key] ?: defaultValue
                            }
                        }
                    }
                }
                updateConsent(updated, "dialog_save", ConsentMethod.SAVE)
            }
        }
        // Set after updateConsent has already reported the close, so the finish call below does
        // not report a dismissal as well.
        dismissed = true
        finish()
    }

    /**
     * Back presses, the dismiss view and system close calls all pass through here. Button choices
     * set dismissed first, so only closes without a choice reach dismissExperience.
     */
    override fun finish() {
        // Every path that closes the activity reports a close unless dismissExperience has already
        // run. Button choices set dismissed before closing the activity.
        if (!dismissed) {
            // Closing without a choice counts as a dismissal
            dismissExperience("swipe_dismiss")
        }
        super.finish()
    }

    @Suppress("UNCHECKED_CAST")
    private fun updateConsent(map: Map<String, Boolean>, reason: String, method: ConsentMethod) {
        Janus.log("$reason: $map", LogLevel.DEBUG)

        // Notify update event with proposed preferences
        Janus.notifyEventListeners(ExperienceSelectionUpdatingEvent(map as Map<Any, Any>))

        // Save consent locally
        consentManager.setConsent(
            map = map,
            version = Janus.currentExperience?.meta?.versionHash ?: "",
            privacyExperienceId = "",
            method = method
        )

        // A new submitter is created for each update and is passed only to sendPreferencesToFides.
        val preferencesSubmitter = PreferencesSubmitter()

        // Get the history ID for preferences submission
        val privacyExperienceConfigHistoryId =
            experienceConfigTranslation?.privacyExperienceConfigHistoryId

        // Send preferences to Fides if enabled
        val configuration = HedSerializer.configuration
            ?: throw IllegalStateException("Configuration must be set before accessing Janus. Did you call Janus.initialize()?")
        // When saving is off, nothing leaves the device, but both remaining events are still sent.
        if (configuration.saveUserPreferencesToFides) {
            sendPreferencesToFides(map, method, privacyExperienceConfigHistoryId, configuration, preferencesSubmitter)
        } else {
            Janus.log("Privacy preferences saving is disabled", LogLevel.DEBUG)
        }

        // Emit the updated consent after sending to Fides
        Janus.notifyEventListeners(ExperienceSelectionUpdatedEvent())

        // The reason is the button tag, such as dialog_save, or the dismissal reason passed in.
        Janus.notifyEventListeners(ExperienceClosedEvent(reason))
    }

    /**
     * Reports the experience as closed without a button choice; saves default preferences
     * when none of the notices has stored consent yet
     */
    @Suppress("UNCHECKED_CAST")
    private fun dismissExperience(reason: String) {
        // Prevent multiple dismissal
        if (!dismissed) {
            // A stored value for any single key of the shown notices counts as prior consent, and
            // then nothing is saved.
            if (translatedNotices.map { it.noticeKey }
                    .any { Janus.internalConsent.contains(it) }) {
                // Consent already exists for these notices, so only report the close
                Janus.notifyEventListeners(ExperienceClosedEvent(reason))
            } else {
                // Otherwise save the default preferences of the notices
                updateConsent(
                    translatedNotices.associate { notice ->
                        val fallback =
                            notice.defaultPreference == "opt_in" || notice.defaultPreference == "acknowledge"
                        // Example: notices A with opt_in and B with opt_out and no stored consent
                        // are saved as A true and B false, using the DISMISS method.
                        Pair(notice.noticeKey, fallback)
                    } as Map<String, Boolean>,
                    reason,
                    ConsentMethod.DISMISS
                )
            }

            // Set dismissed flag to avoid double notification
            dismissed = true
        }
    }

    /**
     * Create UserPreference for each notice that has a privacy_notice_history_id and submit them
     */
    private fun sendPreferencesToFides(
        consentMap: Map<String, Boolean>,
        consentMethod: ConsentMethod,
        historyId: String?,
        configuration: JanusConfiguration,
        preferencesSubmitter: PreferencesSubmitter
    ) {
        // Check if we have a current experience
        if (Janus.currentExperience == null) {
            // Without a current experience, nothing is submitted, even though the consent was
            // already saved locally.
            Janus.log("No current privacy experience available for preferences", LogLevel.WARNING)
            return
        }

        // Map the consent values to required format using privacy_notice_history_id
        val preferences = mutableListOf<UserPreference>()

        // The map can hold keys from earlier experiences, since the button handlers start from
        // Janus.consent; such keys find no notice and are only logged.
        consentMap.forEach { (noticeKey, consented) ->
            // Find the corresponding translated notice for this key
            val translatedNotice = translatedNotices.find { it.noticeKey == noticeKey }
            if (translatedNotice != null) {
                val privacyNoticeHistoryId = translatedNotice.privacyNoticeHistoryId
                if (privacyNoticeHistoryId != null) {
                    // With ACKNOWLEDGE, every mapped notice is sent as acknowledge whatever its
                    // boolean value; every other method maps true to opt_in and false to opt_out.
                    val preference = when (consentMethod) {
                        ConsentMethod.ACKNOWLEDGE -> "acknowledge"
                        else -> if (consented) "opt_in" else "opt_out"
                    }

                    preferences.add(
                        UserPreference(
                            privacyNoticeHistoryId = privacyNoticeHistoryId,
                            preference = preference
                        )
                    )
                    Janus.log(
                        "Added preference for notice",
                        LogLevel.DEBUG,
                        mapOf(
                            "noticeKey" to noticeKey,
                            "privacyNoticeHistoryId" to privacyNoticeHistoryId,
                            "preference" to preference
                        )
                    )
                } else {
                    Janus.log(
                        "No privacy_notice_history_id found for notice",
                        LogLevel.WARNING,
                        mapOf("noticeKey" to noticeKey)
                    )
                }
            } else {
                Janus.log(
                    "No privacy notice found for consent key",
                    LogLevel.WARNING,
                    mapOf("noticeKey" to noticeKey)
                )
            }
        }

        // An empty list means no request is built and nothing is submitted.
        if (preferences.isEmpty()) {
            Janus.log("No valid preferences to save", LogLevel.DEBUG)
            return
        }

        // Arguments are positional and must follow the PrivacyPreferencesRequest constructor
        // order. The region is normalised, for example "en-US" becomes "en_us".
        val privacyPreferencesRequest = PrivacyPreferencesRequest(
            configuration.propertyId,
            "Janus SDK",
            BrowserIdentity(ConsentPreferences().getOrCreateDeviceId()),
            preferences,
            Janus.getRegion().replace("-", "_").lowercase(),
            null,
            historyId,
            consentRequestId,
            consentMethod.value,
        )

        // Runs on the submitter's executor, so this method returns before the request is sent.
        preferencesSubmitter.executor.submit(Runnable {
            preferencesSubmitter.submitPreferences(privacyPreferencesRequest)
        })
    }

    /**
     * Reports every translated notice that has a history id as served. Each early exit passes null
     * to the callback, which clears any consentRequestId left from an earlier experience.
     */
    private fun sendNoticesServedToFides(item: PrivacyExperienceItem) {
        val noticesServedSubmitter = NoticesServedSubmitter()

        // Get the history ID for notices served data
        val privacyExperienceConfigHistoryId =
            experienceConfigTranslation?.privacyExperienceConfigHistoryId ?: ""

        // Receives the result of the submission; null when nothing was sent
        val callback: (String?) -> Unit = { servedNoticeHistoryId ->
            consentRequestId = servedNoticeHistoryId
        }

        // Check if notices served recording is enabled
        val configuration = HedSerializer.configuration
            ?: throw IllegalStateException("Configuration must be set before accessing Janus. Did you call Janus.initialize()?")
        // A disabled setting still resets consentRequestId through the callback.
        if (!configuration.saveNoticesServedToFides) {
            Janus.log("Notices served recording is disabled", LogLevel.DEBUG)
            callback(null)
            return
        }

        // Get experience ID from the experience item
        val experienceId = item.id
        if (experienceId.isNullOrEmpty()) {
            Janus.log("No privacy experience ID available for notices served", LogLevel.WARNING)
            callback(null)
            return
        }

        // Check if we have translated notices
        if (translatedNotices.isEmpty()) {
            Janus.log(
                "No translated privacy notices available for notices served",
                LogLevel.DEBUG
            )
            callback(null)
            return
        }

        // Extract all privacy notice history IDs from translated notices
        val privacyNoticeHistoryIds = translatedNotices.mapNotNull { it.privacyNoticeHistoryId }

        // Check if we have any privacy notice history IDs
        if (privacyNoticeHistoryIds.isEmpty()) {
            Janus.log(
                "No valid privacy notice history IDs to record as served",
                LogLevel.DEBUG
            )
            callback(null)
            return
        }

        // Create notices served request
        val noticesServedRequest = NoticesServedRequest(
            privacyNoticeHistoryIds = privacyNoticeHistoryIds,
            browserIdentity = BrowserIdentity(ConsentPreferences().getOrCreateDeviceId()),
            privacyExperienceId = experienceId,
            privacyExperienceConfigHistoryId = privacyExperienceConfigHistoryId,
            userGeographyLocation = Janus.getRegion().replace("-", "_").lowercase(),
            propertyId = configuration.propertyId.ifEmpty { null }
        )

        // Submit notices served data to Fides
        noticesServedSubmitter.executor.submit(Runnable {
            // The callback receives the served-notices result and stores it in consentRequestId
            // for a later preferences request.
            noticesServedSubmitter.submitNoticesServed(noticesServedRequest, callback)
        })
    }

    /**
     * Ends the loading state started in onCreate; the buttons keep their layout defaults, since
     * showExperience did not run.
     */
    private fun showError(message: String) {
        binding.progressBar.visibility = View.GONE
        binding.errorLayout.visibility = View.VISIBLE
        binding.errorText.text = message
    }
}
