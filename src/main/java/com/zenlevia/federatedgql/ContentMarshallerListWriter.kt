/*
 * Writes a list of Result1 values item by item through a ListItemWriter, with each item supplying
 * its own marshaller.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ContentMarshallerListWriter : Function2<List<GetFrontRowGalleryQuery.Result1?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(
    list: List<GetFrontRowGalleryQuery.Result1?>?,
    listItemWriter: ResponseWriter.ListItemWriter
  ) {
    // A null list writes nothing; a null item passes null to writeObject instead of being skipped.
    list?.forEach { value ->
      listItemWriter.writeObject(value?.let{   value.marshaller() })
    }
  }
}
