/*
 * Holds a mutable list of boards and an optional total count.
 */
package com.zenlevia.domain.models

import com.zenlevia.common.bottomSheet.Board

data class AllBoards(
    var boards: ArrayList<Board> = ArrayList(),
    var totalBoards: Int? = 0
)
