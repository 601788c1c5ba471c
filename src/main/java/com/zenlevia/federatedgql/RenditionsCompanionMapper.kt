/*
 * Adapts GetCollectionGalleryQuery.Renditions to the ResponseFieldMapper interface; map does no
 * reading itself and only forwards the reader to Renditions.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("unused")
public class RenditionsCompanionMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Renditions> {
  override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Renditions =
      GetCollectionGalleryQuery.Renditions.invoke(responseReader)
}
