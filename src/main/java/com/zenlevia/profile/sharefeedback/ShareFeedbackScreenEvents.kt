/*
 * Sealed hierarchy with one share-feedback analytics event, carrying an endMoment flag.
 */
package com.zenlevia.profile.sharefeedback

sealed class ShareFeedbackScreenEvents {
    data class LogShareFeedbackScreenAnalytics(val endMoment: Boolean) : ShareFeedbackScreenEvents()
}
