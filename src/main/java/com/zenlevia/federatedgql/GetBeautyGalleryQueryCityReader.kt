/*
 * Function object that builds a GetBeautyGalleryQuery.City from a ResponseReader through the
 * companion invoke of City.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetBeautyGalleryQueryCityReader : (ResponseReader) -> GetBeautyGalleryQuery.City {
  override fun invoke(reader: ResponseReader): GetBeautyGalleryQuery.City =
      GetBeautyGalleryQuery.City.invoke(reader)
}
