/*
 * Describes a board with a nullable id and name; totalBookmarks is stored apart from the bookmarks
 * list, which starts empty.
 */
package com.zenlevia.domain.models

import java.util.ArrayList

data class BoardDetail(
    var id: Int? = null,
    var name: String? = null,
    var totalBookmarks: Int = 0,
    var bookmarks: ArrayList<Bookmark> = arrayListOf()
)
