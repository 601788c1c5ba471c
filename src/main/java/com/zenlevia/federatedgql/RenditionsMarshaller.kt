/*
 * Writes a list of Mp4 items through a ListItemWriter, making one writeObject call per element
 * with that item's own marshaller.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object RenditionsMarshaller :
    Function2<List<GetCollectionGalleryQuery.Mp4?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(value: List<GetCollectionGalleryQuery.Mp4?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing; a null element still calls writeObject, with a null marshaller.
    value?.forEach { value_ ->
      listItemWriter.writeObject(value_?.marshaller())
    }
  }
}
