/*
 * Maps the integer row codes 0 to 2 to the matching Row variants, each carrying the same code. Any
 * other value, such as 5 or -1, yields InvalidRowType with INVALID_ROW_ERROR instead of throwing.
 */
package com.zenlevia.common.utils

const val HEADING_ROW_TYPE = 0
const val SUBTITLE_ROW_TYPE = 1
const val INDEX_ROW_TYPE = 2
const val INVALID_ROW_ERROR = "Invalid Row Type Found"

fun getRowTypeInstance(rowType: Int): Row {
    return when (rowType) {
        HEADING_ROW_TYPE -> {
            Row.HeaderRowType(HEADING_ROW_TYPE)
        }
        SUBTITLE_ROW_TYPE -> {
            Row.SubtitleRowType(SUBTITLE_ROW_TYPE)
        }
        INDEX_ROW_TYPE -> {
            Row.IndexRowType(INDEX_ROW_TYPE)
        }
        else -> {
            Row.InvalidRowType(INVALID_ROW_ERROR)
        }
    }
}
