/*
 * Serializes an Edge list, writing one object entry per element through each element's own
 * marshaller.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Edge

internal object MainEdgeListMarshaller : Function2<List<Edge?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<Edge?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing; a null element still reaches writeObject, with a null
    // marshaller.
    if (list != null) {
      for (item in list) {
        listItemWriter.writeObject(item?.marshaller())
      }
    }
  }
}
