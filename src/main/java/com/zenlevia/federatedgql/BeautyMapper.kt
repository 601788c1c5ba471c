/*
 * Adapts Beauty parsing to Apollo's ResponseFieldMapper interface by handing the reader straight
 * to Beauty's invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class BeautyMapper : ResponseFieldMapper<GetBeautyGalleryQuery.Beauty> {
  override fun map(responseReader: ResponseReader): GetBeautyGalleryQuery.Beauty =
      GetBeautyGalleryQuery.Beauty.invoke(responseReader)
}
