/*
 * Lists the sort keys for bookmark collections with their server-side raw strings.
 */
package com.zenlevia.federatedgql.type

import com.apollographql.apollo.api.EnumValue

enum class BookmarkCollectionSortKeys(
  override val rawValue: String
) : EnumValue {
  UPDATEDAT("updatedAt"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matches on rawValue exactly, so "updatedAt" gives UPDATEDAT, while "UPDATEDAT" gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): BookmarkCollectionSortKeys = values()
        .firstOrNull { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
