/*
 * Produces GetCollectionGalleryQuery.AsRunwayShow from a ResponseReader by calling AsRunwayShow
 * with it, wrapped as a ResponseFieldMapper.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionGalleryQueryAsRunwayShowMapper : ResponseFieldMapper<GetCollectionGalleryQuery.AsRunwayShow> {
  override fun map(responseReader: ResponseReader) =
      GetCollectionGalleryQuery.AsRunwayShow(responseReader)
}
