/*
 * Writes a list of Result objects into a response, each through its own marshaller, in list order.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Result

internal object ItemsListWriter : (List<Result?>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(list: List<Result?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, while a null entry passes a null marshaller to writeObject.
    if (list != null) {
      for (listItem in list) {
        listItemWriter.writeObject(listItem?.marshaller())
      }
    }
  }
}
