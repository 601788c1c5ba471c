package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object DetailsEdgeListItemReader : Function1<ResponseReader.ListItemReader,
    GetCollectionGalleryQuery.Edge1?> {
  /**
   * Each list item may be null; readObject hands the nested reader to GetCollectionGalleryQueryDetailsEdgeReader.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): GetCollectionGalleryQuery.Edge1? =
      reader.readObject(GetCollectionGalleryQueryDetailsEdgeReader)
}
