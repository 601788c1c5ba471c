/*
 * Immutable snapshot of the edit screen; defaults mean nothing shown yet.
 */
package com.zenlevia.profile.editprofile

import com.zenlevia.profile.SectionItem

data class EditProfileScreenState(
    val editProfileSectionList: List<SectionItem> = emptyList(),
    val emailID: String = "",
)
