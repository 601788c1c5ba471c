/*
 * Serializes a list of Edge1 values item by item, handing each element's own marshaller to the
 * list writer.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object DetailsEdgesWriter : Function2<List<GetCollectionGalleryQuery.Edge1?>?,
    ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(
    list: List<GetCollectionGalleryQuery.Edge1?>?,
    listItemWriter: ResponseWriter.ListItemWriter,
  ) {
    list?.forEach {
      // A null list writes no items, and a null element is still written as a null object, so
      // positions stay aligned.
      val value = if (it == null) null else it.marshaller()
      listItemWriter.writeObject(value)
    }
  }
}
