/*
 * Writes a nullable list of street style Result values with one writeObject per element. A null
 * list writes nothing, and a null element passes null to writeObject.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object GetStreetStyleGalleryQueryContentResultsMarshaller :
    Function2<List<GetStreetStyleGalleryQuery.Result?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<GetStreetStyleGalleryQuery.Result?>?,
      listItemWriter: ResponseWriter.ListItemWriter): Unit {
    list?.forEach { value ->
      listItemWriter.writeObject(value?.marshaller())
    }
  }
}
