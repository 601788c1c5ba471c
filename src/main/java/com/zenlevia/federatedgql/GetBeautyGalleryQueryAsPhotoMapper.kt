/*
 * ResponseFieldMapper that builds a GetBeautyGalleryQuery.AsPhoto from the reader through the
 * companion invoke of AsPhoto.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetBeautyGalleryQueryAsPhotoMapper : ResponseFieldMapper<GetBeautyGalleryQuery.AsPhoto> {
  override fun map(responseReader: ResponseReader): GetBeautyGalleryQuery.AsPhoto =
      GetBeautyGalleryQuery.AsPhoto.invoke(responseReader)
}
