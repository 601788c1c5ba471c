/*
 * Implements ResponseFieldMapper by passing the reader straight to
 * GetBeautyGalleryQuery.Renditions.invoke and returning whatever that produces.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RenditionsMapper : ResponseFieldMapper<Any> {
  override fun map(responseReader: ResponseReader) =
      GetBeautyGalleryQuery.Renditions.invoke(responseReader)
}
