/*
 * Serializes a list of Edge values item by item, handing each element's own marshaller to the list
 * writer.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object MainEdgesWriter : Function2<List<GetCollectionGalleryQuery.Edge?>?,
    ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(
    list: List<GetCollectionGalleryQuery.Edge?>?,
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
