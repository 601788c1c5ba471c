/*
 * Serializes a list of ClipResolution values as an input list, writing each entry's rawValue as a
 * string in list order.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.ClipResolution
import java.io.IOException

class ClipResolutionListWriter(private val `value`: List<ClipResolution?>) : InputFieldWriter.ListWriter {
  @Throws(IOException::class)
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (listItem in `value`) {
      // A null entry passes null to writeString instead of being skipped.
      listItemWriter.writeString(listItem?.rawValue)
    }
  }
}
