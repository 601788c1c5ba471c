/*
 * ResponseFieldMapper that builds a GetBeautyGalleryQuery.AsRunwayShow.Fragments from the reader
 * through the companion invoke of Fragments.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetBeautyGalleryQueryAsRunwayShowFragmentsMapper : ResponseFieldMapper<GetBeautyGalleryQuery.AsRunwayShow.Fragments> {
  override fun map(responseReader: ResponseReader): GetBeautyGalleryQuery.AsRunwayShow.Fragments =
      GetBeautyGalleryQuery.AsRunwayShow.Fragments.invoke(responseReader)
}
