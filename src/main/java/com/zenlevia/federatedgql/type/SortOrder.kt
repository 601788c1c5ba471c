package com.zenlevia.federatedgql.type

import com.apollographql.apollo.api.EnumValue

/**
 * SortOrder option
 */
enum class SortOrder(
  override val rawValue: String
) : EnumValue {
  /**
   * Ascending order
   */
  ASC("ASC"),
  /**
   * Descending order
   */
  DESC("DESC"),
  /**
   * An enum value that wasn't known at compile time when Apollo generated the models.
   *
   * When using Proguard or R8, make sure Kotlin Metadata are kept in order for this to work.
   *
   * If you encounter this value at runtime, update your model classes to a version that supports this value.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Case-sensitive exact match on rawValue; any other string, including "asc", falls back to
     * UNKNOWN__ rather than throwing like valueOf.
     */
    fun safeValueOf(rawValue: String): SortOrder = values().find {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
