/*
 * Holds the appearance section list and the selected theme's name.
 */
package com.zenlevia.profile.changeappearance

import com.zenlevia.profile.SectionItem

data class ChangeAppearanceScreenState(
    val changeAppearanceSectionList: List<SectionItem> = listOf(),
    val selectedTheme: String = "Use System Settings"

)
