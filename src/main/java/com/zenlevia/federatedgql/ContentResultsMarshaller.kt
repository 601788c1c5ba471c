/*
 * Writes each Result1 entry to an Apollo list writer in list order, using the entry's own
 * marshaller; a null list writes no items.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Result1

internal object ContentResultsMarshaller : Function2<List<Result1?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<Result1?>?, listItemWriter: ResponseWriter.ListItemWriter): Unit  {
    // A null entry passes null to writeObject instead of being skipped.
    list?.forEach { item: Result1? ->
      listItemWriter.writeObject(item?.marshaller())
    }
  }
}
