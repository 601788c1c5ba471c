/*
 * Writes a nullable list of Mp4 values with one writeObject call per element. A null list writes
 * nothing, and a null element passes null to writeObject.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

object GetDetailGalleryQueryRenditionsMarshaller : Function2<List<GetDetailGalleryQuery.Mp4?>?, ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(list: List<GetDetailGalleryQuery.Mp4?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach {
      listItemWriter.writeObject(it?.marshaller())
    }
  }
}
