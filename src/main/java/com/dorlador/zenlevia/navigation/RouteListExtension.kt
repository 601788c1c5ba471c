/*
 * Groups route strings into three lists, for back-button, bottom-bar and top-bar rules. Each list
 * is a property getter, so every access builds a new list.
 */
package com.dorlador.zenlevia.navigation

val showBackButtonScreenList: List<String>
    get() = listOf(
        "edit_profile",
        "change_appearance",
        "share_feedback",
        "privacy_policy",
        "all_shows",
        "boards_home"
    )

/**
 * Holds only the two-parameter board_detail_home pattern, while hideTopBarScreenList holds both
 * the one-parameter and two-parameter forms.
 */
val hideBottomBarScreenList: List<String>
    get() = listOf(
        "privacy_policy",
        "collection_detail_home",
        "light_box_home",
        "sign_in_home",
        "board_detail_home/{board-id-path-param}/{board-id-path-param}"
    )

val hideTopBarScreenList: List<String>
    get() = listOf(
        "collection_detail_home",
        "light_box_home",
        "sign_in_home",
        "board_detail_home/{board-id-path-param}",
        "board_detail_home/{board-id-path-param}/{board-id-path-param}"
    )
