/*
 * ResponseFieldMapper that builds a GetBeautyGalleryQuery.AsRunwayShow from the reader through the
 * companion invoke of AsRunwayShow.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetBeautyGalleryQueryAsRunwayShowMapper : ResponseFieldMapper<GetBeautyGalleryQuery.AsRunwayShow> {
  override fun map(responseReader: ResponseReader): GetBeautyGalleryQuery.AsRunwayShow =
      GetBeautyGalleryQuery.AsRunwayShow.invoke(responseReader)
}
