/*
 * Wraps the invoke factory of GetCollectionGalleryQuery.Search as a ResponseFieldMapper; map
 * forwards the reader and returns the built Search directly.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("unused")
public class SearchCompanionMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Search> {
  override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Search =
      GetCollectionGalleryQuery.Search.invoke(responseReader)
}
