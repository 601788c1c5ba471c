package com.zenlevia.common.bottomSheet

/**
 * One row of the boards-list bottom sheet: its title and what a tap on it does.
 */
data class BoardListItem(
    val title: String,
    val action: (String) -> Unit,
)
