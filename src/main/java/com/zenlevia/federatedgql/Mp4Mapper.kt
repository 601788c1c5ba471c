/*
 * Implements ResponseFieldMapper by handing the reader to GetBeautyGalleryQuery.Mp4.invoke and
 * returning its result unchanged.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Mp4Mapper : ResponseFieldMapper<Any> {
  override fun map(responseReader: ResponseReader) = GetBeautyGalleryQuery.Mp4.invoke(responseReader)
}
