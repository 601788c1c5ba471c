/*
 * ResponseFieldMapper that builds a GetBeautyGalleryQuery.City from the reader through the
 * companion invoke of City.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetBeautyGalleryQueryCityMapper : ResponseFieldMapper<GetBeautyGalleryQuery.City> {
  override fun map(responseReader: ResponseReader): GetBeautyGalleryQuery.City =
      GetBeautyGalleryQuery.City.invoke(responseReader)
}
