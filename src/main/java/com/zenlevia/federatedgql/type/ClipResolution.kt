/*
 * Clip resolutions whose raw strings equal their constant names, so the name and the wire value
 * are the same.
 */
package com.zenlevia.federatedgql.type

import com.apollographql.apollo.api.EnumValue

enum class ClipResolution(
  override val rawValue: String
) : EnumValue {
  RESOLUTION_MASTER("RESOLUTION_MASTER"),

  RESOLUTION_360P("RESOLUTION_360P"),

  RESOLUTION_720P("RESOLUTION_720P"),

  RESOLUTION_1080P("RESOLUTION_1080P"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Returns the first rawValue match in declaration order. "RESOLUTION_480P" matches nothing and
     * yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ClipResolution = values()
        .firstOrNull { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
