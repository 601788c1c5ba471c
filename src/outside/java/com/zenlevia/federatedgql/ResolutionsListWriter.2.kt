/*
 * Serializes ClipResolution values as an Apollo input list of strings, keeping source order.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.ClipResolution

class ResolutionsListWriter(
  private val list: List<ClipResolution?>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    // Null items are written as null entries rather than skipped; others send their rawValue.
    list.forEach { item ->
      listItemWriter.writeString(if (item == null) null else item.rawValue)
    }
  }
}
