/*
 * ResponseFieldMapper that reads a GetCollectionGalleryQuery.City by passing the given reader to
 * City(responseReader).
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionGalleryQueryCityMapper : ResponseFieldMapper<GetCollectionGalleryQuery.City> {
  override fun map(responseReader: ResponseReader) = GetCollectionGalleryQuery.City(responseReader)
}
