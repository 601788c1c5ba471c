/*
 * Sort keys for collections, paired with the raw strings used in GraphQL.
 */
package com.zenlevia.federatedgql.type

import com.apollographql.apollo.api.EnumValue

enum class CollectionSortKeys(
  override val rawValue: String
) : EnumValue {
  COLLECTIONNAME("collectionName"),

  CREATEDAT("createdAt"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Needs an exact rawValue match, so "collectionName" gives COLLECTIONNAME and any other
     * spelling gives UNKNOWN__ instead of an exception.
     */
    fun safeValueOf(rawValue: String): CollectionSortKeys = values()
        .firstOrNull { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
