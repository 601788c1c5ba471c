/*
 * Implements ResponseFieldMapper, turning a ResponseReader into an AsRunwayMoment by passing the
 * reader straight to that class's constructor.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsRunwayMomentMapper : ResponseFieldMapper<GetCollectionGalleryQuery.AsRunwayMoment> {
  override fun map(responseReader: ResponseReader) =
      GetCollectionGalleryQuery.AsRunwayMoment(responseReader)
}
