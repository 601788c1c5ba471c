/*
 * Writes a list of edges into a list item writer, one object per element, using each edge's own
 * marshaller.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ConnectedItemsEdgesMarshaller :
    Function2<List<GetStreetStyleGalleryQuery.Edge?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<GetStreetStyleGalleryQuery.Edge?>?,
      listItemWriter: ResponseWriter.ListItemWriter): Unit {
    // A null list writes nothing, while a null edge still gets a writeObject call with a null
    // argument.
    list?.forEach { value ->
      listItemWriter.writeObject(value?.marshaller())
    }
  }
}
