/*
 * ResponseFieldMapper that builds a GetBeautyGalleryQuery.Data from the reader through the
 * companion invoke of Data.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetBeautyGalleryQueryDataMapper : ResponseFieldMapper<GetBeautyGalleryQuery.Data> {
  override fun map(responseReader: ResponseReader): GetBeautyGalleryQuery.Data =
      GetBeautyGalleryQuery.Data.invoke(responseReader)
}
