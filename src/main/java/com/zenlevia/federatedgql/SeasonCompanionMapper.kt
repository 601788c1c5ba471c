/*
 * Wraps the invoke factory of GetCollectionGalleryQuery.Season as a ResponseFieldMapper; map
 * forwards the reader and returns the built Season directly.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("unused")
public class SeasonCompanionMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Season> {
  override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Season =
      GetCollectionGalleryQuery.Season.invoke(responseReader)
}
