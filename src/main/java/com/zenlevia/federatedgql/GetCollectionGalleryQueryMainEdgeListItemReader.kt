/*
 * List-item reader that parses each element as a nested object with MainEdgeReader, typed Edge? so
 * an element may be null.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQueryMainEdgeListItemReader : Function1<ResponseReader.ListItemReader,
    GetCollectionGalleryQuery.Edge?> {
  override fun invoke(reader: ResponseReader.ListItemReader): GetCollectionGalleryQuery.Edge? =
      reader.readObject(MainEdgeReader)
}
