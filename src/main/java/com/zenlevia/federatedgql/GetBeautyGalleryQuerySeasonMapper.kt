/*
 * ResponseFieldMapper that parses a GetBeautyGalleryQuery.Season through its companion invoke; the
 * Any type parameter leaves the cast to the caller.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetBeautyGalleryQuerySeasonMapper : ResponseFieldMapper<Any> {
  override fun map(responseReader: ResponseReader) = GetBeautyGalleryQuery.Season.invoke(responseReader)
}
