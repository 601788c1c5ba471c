/*
 * Adapts GetFrontRowGalleryQuery.City's invoke to Apollo's ResponseFieldMapper, so map passes the
 * reader straight through and returns the City.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CityFieldMapper : ResponseFieldMapper<GetFrontRowGalleryQuery.City> {
  override fun map(responseReader: ResponseReader): GetFrontRowGalleryQuery.City = GetFrontRowGalleryQuery.City.invoke(responseReader)
}
