/*
 * ResponseFieldMapper that builds a GetBeautyGalleryQuery.Gallery from the reader through the
 * companion invoke of Gallery.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetBeautyGalleryQueryGalleryMapper : ResponseFieldMapper<GetBeautyGalleryQuery.Gallery> {
  override fun map(responseReader: ResponseReader): GetBeautyGalleryQuery.Gallery =
      GetBeautyGalleryQuery.Gallery.invoke(responseReader)
}
