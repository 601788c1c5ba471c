package com.zenlevia.federatedgql.type

import com.apollographql.apollo.api.EnumValue

/**
 * Maps server gallery-type strings to constants; any string not listed here becomes UNKNOWN__
 * instead of failing, so newer server values don't break parsing.
 */
enum class RunwayGalleryType(
  override val rawValue: String
) : EnumValue {
  /**
   * Collection photo
   */
  COLLECTION("COLLECTION"),
  /**
   * Front row photo
   */
  FRONT_ROW("FRONT_ROW"),
  /**
   * Beauty
   */
  BEAUTY("BEAUTY"),
  /**
   * Atmosphere
   */
  ATMOSPHERE("ATMOSPHERE"),
  /**
   * Detail
   */
  DETAIL("DETAIL"),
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
     * Linear scan over all constants, case-sensitive; "collection" does not match COLLECTION and
     * yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): RunwayGalleryType = values().find {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
