/*
 * Writes a list of clip resolutions into an input list as their raw string values.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.ClipResolution

class ResolutionsListWriter(
  private val value: List<*>
) : InputFieldWriter.ListWriter {
  /**
   * Each element is cast to ClipResolution, and a null element writes a null string.
   */
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    (value as List<ClipResolution?>).forEach{listItemWriter.writeString(it?.rawValue)}
  }
}
