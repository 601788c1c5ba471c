/*
 * Implements ResponseFieldMapper by handing the reader to GetBeautyGalleryQuery.Result1.invoke and
 * returning its result unchanged.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Result1Mapper : ResponseFieldMapper<Any> {
  override fun map(responseReader: ResponseReader) = GetBeautyGalleryQuery.Result1.invoke(responseReader)
}
