/*
 * Wraps the invoke factory of GetCollectionGalleryQuery.Result1 as a ResponseFieldMapper; map
 * forwards the reader and returns the built Result1 directly.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("unused")
public class Result1CompanionMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Result1> {
  override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Result1 =
      GetCollectionGalleryQuery.Result1.invoke(responseReader)
}
