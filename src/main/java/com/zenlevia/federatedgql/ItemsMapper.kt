/*
 * Implements ResponseFieldMapper by handing the reader to GetBeautyGalleryQuery.Items.invoke and
 * returning its result unchanged.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ItemsMapper : ResponseFieldMapper<Any> {
  override fun map(responseReader: ResponseReader) =
      GetBeautyGalleryQuery.Items.invoke(responseReader)
}
