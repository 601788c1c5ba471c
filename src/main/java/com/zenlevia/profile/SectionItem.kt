package com.zenlevia.profile

/**
 * One row of the profile, edit profile, change appearance and share feedback lists: its title,
 * whether its trailing icon shows, that icon, and what a tap on the row does with the title.
 */
class SectionItem(
    title: String,
    arrowIconVisible: Boolean = false,
    drawableId: Int = R.drawable.ic_arrow,
    onItemClick: (String) -> Unit = {},
) {
    val sectionName: String = title
    val showIcon: Boolean = arrowIconVisible
    val icon: Int = drawableId
    val listener: (String) -> Unit = onItemClick
}
