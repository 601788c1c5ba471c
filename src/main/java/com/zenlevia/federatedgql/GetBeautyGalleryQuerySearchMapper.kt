/*
 * Implements Apollo's ResponseFieldMapper by handing the reader to
 * GetBeautyGalleryQuery.Search.invoke, typed as Any so callers must cast.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetBeautyGalleryQuerySearchMapper : ResponseFieldMapper<Any> {
  override fun map(responseReader: ResponseReader) = GetBeautyGalleryQuery.Search.invoke(responseReader)
}
