/*
 * Writes a nullable list of front row Result values with one writeObject per element. A null list
 * writes nothing, and a null element passes null.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Result

internal object GetFrontRowGalleryQueryItemsListWriter : Function2<List<Result?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(items: List<Result?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    items?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }

  }
}
