/*
 * Backs the share-feedback screen. On creation it builds the four feedback choices into Compose
 * state. It reports the screen's start and end through the logger and analytics when the UI sends
 * an event. It also turns a chosen title into the recipients, subject and body of a support email.
 * The list titles and the keys matched by getEmailData are the same constants, so a title taken
 * from the list can be passed straight back. In the shown code, only getShareFeedbackListItems
 * writes the screen state, and the UI reads it through the read-only shareFeedbackScreenState.
 */
package com.zenlevia.profile.sharefeedback

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.domain.models.SupportDetails
import com.zenlevia.profile.SectionItem
import com.zenlevia.profile.util.ADDRESS
import com.zenlevia.profile.util.ADD_A_GENERAL_COMMENT
import com.zenlevia.profile.util.ASK_A_QUESTION
import com.zenlevia.profile.util.ProfileUtil
import com.zenlevia.profile.util.REPORT_A_BUG
import com.zenlevia.profile.util.REQUEST_A_FEATURE
import com.zenlevia.profile.util.SUBJECT_ASK_A_QUESTION
import com.zenlevia.profile.util.SUBJECT_GENERAL
import com.zenlevia.profile.util.SUBJECT_REPORT_A_BUG
import com.zenlevia.profile.util.SUBJECT_REQUEST_A_FEATURE
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ShareFeedbackViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    private val profileUtil: ProfileUtil,
    private val compositeLogger: CompositeLogger
) : ViewModel() {
    /**
     * Starts as a default ShareFeedbackScreenState; its only later write happens during init, when
     * the populated list replaces it.
     */
    private val _shareFeedbackScreenState = mutableStateOf(ShareFeedbackScreenState())
    /**
     * Typed as State rather than MutableState, so the UI can observe the value but cannot assign
     * it.
     */
    val shareFeedbackScreenState: State<ShareFeedbackScreenState> = _shareFeedbackScreenState

    /**
     * Runs once per instance, so the list exists before any composable first reads the state.
     */
    init {
        getShareFeedbackListItems()
    }

    /**
     * Entry point for UI events; each event type is routed to one private handler.
     */
    fun onEvent(event: ShareFeedbackScreenEvents) {
        when (event) {
            is ShareFeedbackScreenEvents.LogShareFeedbackScreenAnalytics -> {
                logShareFeedbackAnalytics(event.endMoment)
            }
        }
    }

    /**
     * With false, starts the "feedback" moment with screenshots allowed and logs screen_viewed;
     * with true, ends that moment. Start and end must use the identical moment name to pair up.
     * Example: the UI sends false on entry and true on exit, giving one startMoment, one
     * screen_viewed and one endMoment.
     */
    private fun logShareFeedbackAnalytics(endMoment: Boolean) {
        if (endMoment) {
            compositeLogger.endMoment("feedback")
        } else {
            compositeLogger.startMoment(
                "feedback",
                allowScreenshot = true
            )
            // Logged only on the start side, so ending the moment adds no analytics event.
            analytics.logEvents(
                "screen_viewed",
                mapOf(
                    "screen_id" to "shareFeedback",
                    "screen_name" to "Share Feedback"
                )
            )
        }
    }

    /**
     * Each item's click handler only logs a cta_clicked event, whose cta_title names the item. Its
     * screen_id matches the one used by screen_viewed.
     */
    private fun getShareFeedbackListItems() {
        val sectionListItems = arrayListOf<SectionItem>()
        val reportABug =
            SectionItem(REPORT_A_BUG, onItemClick = {
                analytics.logEvents(
                    "cta_clicked", mapOf(
                        "cta_title" to "reportABug",
                        "screen_id" to "shareFeedback"
                    )
                )
            })
        // Items keep their insertion order (bug, feature, question, general comment), so
        // reordering these adds reorders the list.
        sectionListItems.add(reportABug)
        val requestAFeature = SectionItem(REQUEST_A_FEATURE, onItemClick = {
            analytics.logEvents(
                "cta_clicked", mapOf(
                    "cta_title" to "requestAFeature",
                    "screen_id" to "shareFeedback"
                )
            )
        })
        sectionListItems.add(requestAFeature)
        val askAQuestion = SectionItem(ASK_A_QUESTION, onItemClick = {
            analytics.logEvents(
                "cta_clicked", mapOf(
                    "cta_title" to "askAQuestion",
                    "screen_id" to "shareFeedback"
                )
            )
        })
        sectionListItems.add(askAQuestion)
        val addAGeneralComment =
            SectionItem(ADD_A_GENERAL_COMMENT, onItemClick = {
                analytics.logEvents(
                    "cta_clicked", mapOf(
                        "cta_title" to "addAGeneralComment",
                        "screen_id" to "shareFeedback"
                    )
                )
            })
        sectionListItems.add(addAGeneralComment)
        // Assigning a whole new state object, rather than mutating the existing one, is what
        // notifies observers of the change.
        _shareFeedbackScreenState.value = ShareFeedbackScreenState(shareFeedbackSectionList = sectionListItems)
    }

    /**
     * Maps a choice title to support email details. Every branch uses the same ADDRESS recipients
     * and differs only in subject and body. Matching is exact and case-sensitive: "Ask A Question"
     * selects the question subject and body, while "ask a question" falls to the else branch.
     */
    fun getEmailData(emailType: String): SupportDetails {
        return when (emailType) {
            REPORT_A_BUG -> {
                return SupportDetails(
                    ADDRESS,
                    SUBJECT_REPORT_A_BUG,
                    profileUtil.bodyOfReportABug
                )
            }

            REQUEST_A_FEATURE -> {
                return SupportDetails(
                    ADDRESS,
                    SUBJECT_REQUEST_A_FEATURE,
                    profileUtil.bodyOfRequestAFeature
                )
            }

            ASK_A_QUESTION -> {
                return SupportDetails(
                    ADDRESS,
                    SUBJECT_ASK_A_QUESTION,
                    profileUtil.bodyOfAskAQuestion
                )
            }

            ADD_A_GENERAL_COMMENT -> {
                return SupportDetails(
                    ADDRESS,
                    SUBJECT_GENERAL,
                    profileUtil.bodyOfGeneralBody
                )
            }

            else -> {
                // Any unmatched title gets the bug-report subject and body, so unknown input still
                // yields complete details instead of failing.
                return SupportDetails(
                    ADDRESS,
                    SUBJECT_REPORT_A_BUG,
                    profileUtil.bodyOfReportABug
                )
            }
        }
    }
}
