/*
 * ResponseFieldMapper that produces GetCollectionGalleryQuery.AsClip by passing the ResponseReader
 * straight to AsClip(responseReader).
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionGalleryQueryAsClipMapper : ResponseFieldMapper<GetCollectionGalleryQuery.AsClip> {
  override fun map(responseReader: ResponseReader) = GetCollectionGalleryQuery.AsClip(responseReader)
}
