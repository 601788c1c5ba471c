/*
 * Exposes City parsing through Apollo's ResponseFieldMapper interface; map passes the reader
 * directly to GetDetailGalleryQuery.City.invoke and declares a nullable result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetDetailGalleryQueryCityMapper : ResponseFieldMapper<GetDetailGalleryQuery.City?> {
  public override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.City? =
      GetDetailGalleryQuery.City.invoke(responseReader)
}
