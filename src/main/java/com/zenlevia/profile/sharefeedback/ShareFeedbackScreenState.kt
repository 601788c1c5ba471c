/*
 * Holds the feedback section rows the screen draws.
 */
package com.zenlevia.profile.sharefeedback

import com.zenlevia.profile.SectionItem

/**
 * Defaults to no sections, so the screen shows only its title.
 */
data class ShareFeedbackScreenState(
    val shareFeedbackSectionList: List<SectionItem> = emptyList(),
)
