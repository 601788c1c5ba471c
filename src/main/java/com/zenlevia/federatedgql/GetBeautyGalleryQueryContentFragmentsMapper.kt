/*
 * ResponseFieldMapper that builds a GetBeautyGalleryQuery.Content.Fragments from the reader
 * through the companion invoke of Fragments.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetBeautyGalleryQueryContentFragmentsMapper : ResponseFieldMapper<GetBeautyGalleryQuery.Content.Fragments> {
  override fun map(responseReader: ResponseReader): GetBeautyGalleryQuery.Content.Fragments =
      GetBeautyGalleryQuery.Content.Fragments.invoke(responseReader)
}
