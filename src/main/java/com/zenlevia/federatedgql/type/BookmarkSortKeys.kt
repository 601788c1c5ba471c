/*
 * Sort keys for bookmarks, each constant paired with its raw GraphQL string.
 */
package com.zenlevia.federatedgql.type

import com.apollographql.apollo.api.EnumValue

enum class BookmarkSortKeys(
  override val rawValue: String
) : EnumValue {
  BOOKMARKNAME("bookmarkName"),

  CREATEDAT("createdAt"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Scans values() by rawValue, so "createdAt" gives CREATEDAT. Unmatched strings fall back to
     * UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): BookmarkSortKeys = values()
        .firstOrNull { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
