/*
 * Writes each ClipResolution's rawValue as a string into an input list, in list order.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.ClipResolution

class ResolutionsListWriter(
  private val value: List<ClipResolution?>
) : InputFieldWriter.ListWriter  {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (it in value) {
                // A null entry passes null to writeString rather than being skipped.
                listItemWriter.writeString(it?.rawValue)
            }
    
  }
}
