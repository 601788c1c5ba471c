/*
 * Adapts GetFrontRowGalleryQuery.AsRunwayShow's invoke to Apollo's ResponseFieldMapper, so map
 * passes the reader straight through and returns the AsRunwayShow.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsRunwayShowFieldMapper : ResponseFieldMapper<GetFrontRowGalleryQuery.AsRunwayShow> {
  override fun map(responseReader: ResponseReader): GetFrontRowGalleryQuery.AsRunwayShow = GetFrontRowGalleryQuery.AsRunwayShow.invoke(responseReader)
}
