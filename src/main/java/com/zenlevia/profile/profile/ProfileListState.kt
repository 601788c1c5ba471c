/*
 * Immutable profile screen state; defaults give no sections and an unauthorized user.
 */
package com.zenlevia.profile.profile

import com.zenlevia.profile.SectionItem

data class ProfileListState(
    val profileSectionList: List<SectionItem> = emptyList(),
    val isUserAuthorized: Boolean = false,
)
