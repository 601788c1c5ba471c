/*
 * Sealed row kinds; each valid variant stores its numeric type, while InvalidRowType stores an
 * error message.
 */
package com.zenlevia.common.utils

sealed class Row {
    class InvalidRowType(
        val errorMessage: String
    ) : Row()

    class HeaderRowType(
        val headerRowType: Int,
    ) : Row()

    class SubtitleRowType(
        val subtitleRowType: Int,
    ) : Row()

    class IndexRowType(
        val indexRowType: Int,
    ) : Row()
}
