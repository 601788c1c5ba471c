/*
 * Wraps the invoke factory of GetCollectionGalleryQuery.Result as a ResponseFieldMapper; map
 * forwards the reader and returns the built Result directly.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("unused")
public class ResultCompanionMapper :
    ResponseFieldMapper<GetCollectionGalleryQuery.Result> {
  override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Result =
      GetCollectionGalleryQuery.Result.invoke(responseReader)
}
