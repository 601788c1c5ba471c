/*
 * Reader lambda that builds GetCollectionGalleryQuery.AsRunwayShow from a ResponseReader by
 * forwarding the reader to AsRunwayShow.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQueryResult1AsRunwayShowReader :
    Function1<ResponseReader, GetCollectionGalleryQuery.AsRunwayShow> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.AsRunwayShow =
      GetCollectionGalleryQuery.AsRunwayShow.invoke(reader)
}
