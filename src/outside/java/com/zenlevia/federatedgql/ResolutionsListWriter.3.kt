/*
 * Serializes a list of ClipResolution values as an input list, writing each element as a string
 * through the given ListItemWriter.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.ClipResolution

public class ResolutionsListWriter(
  private val value: List<ClipResolution?>,
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter): Unit {
    // Each element goes out as its rawValue; a null element writes a null string instead of being
    // dropped.
    value.forEach { value_ ->
      listItemWriter.writeString(value_?.rawValue)
    }
  }
}
