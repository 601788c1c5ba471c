/*
 * Writes each Edge1 to an Apollo list writer in list order, using the edge's own marshaller; a
 * null list writes no items.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Edge1

internal object DetailsEdgesMarshaller : Function2<List<Edge1?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<Edge1?>?, listItemWriter: ResponseWriter.ListItemWriter): Unit  {
    // A null edge passes null to writeObject instead of being skipped.
    list?.forEach { item: Edge1? ->
      listItemWriter.writeObject(item?.marshaller())
    }
  }
}
