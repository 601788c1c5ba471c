/*
 * Writes a list of Mp4 objects into a response, each through its own marshaller, in list order.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Mp4

internal object Mp4ListWriter : (List<Mp4?>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(list: List<Mp4?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, while a null entry passes a null marshaller to writeObject.
    if (list != null) {
      for (listItem in list) {
        listItemWriter.writeObject(listItem?.marshaller())
      }
    }
  }
}
