/*
 * Serializes a nullable list of gallery query results into a response list, writing one object per
 * element.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

object ItemsListMarshaller : Function2<List<GetDetailGalleryQuery.Result?>?, ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(list: List<GetDetailGalleryQuery.Result?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach {
      // A null list writes nothing, and a null element passes null to writeObject.
      listItemWriter.writeObject(it?.marshaller())
    }
  }
}
