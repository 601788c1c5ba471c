package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes a Result1 list item by item; a null list writes no items at all.
 */
internal object ContentResultsWriter : Function2<List<GetCollectionGalleryQuery.Result1?>?, ResponseWriter.ListItemWriter,
    Unit> {
  override fun invoke(list: List<GetCollectionGalleryQuery.Result1?>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
    // Null entries are written as null objects so list positions are kept
    list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
