/*
 * Reads one list element as a nested object through GetCollectionGalleryQueryContentResultReader,
 * giving a Result1 that may be null for each item.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ContentResultsListItemReader : Function1<ResponseReader.ListItemReader, GetCollectionGalleryQuery.Result1?> {
  override fun invoke(reader: ResponseReader.ListItemReader): GetCollectionGalleryQuery.Result1? =
      reader.readObject(GetCollectionGalleryQueryContentResultReader)
}
