/*
 * Parses one Result1 from a reader; ResultListItemReader hands this object to readObject for every
 * list element.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ResultReader : (ResponseReader) -> GetBeautyGalleryQuery.Result1 {
  override fun invoke(reader: ResponseReader): GetBeautyGalleryQuery.Result1 =
      GetBeautyGalleryQuery.Result1.invoke(reader)
}
