/*
 * ResponseFieldMapper that builds a GetBeautyGalleryQuery.AsPhoto.Fragments from the reader
 * through the companion invoke of Fragments.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetBeautyGalleryQueryAsPhotoFragmentsMapper : ResponseFieldMapper<GetBeautyGalleryQuery.AsPhoto.Fragments> {
  override fun map(responseReader: ResponseReader): GetBeautyGalleryQuery.AsPhoto.Fragments =
      GetBeautyGalleryQuery.AsPhoto.Fragments.invoke(responseReader)
}
