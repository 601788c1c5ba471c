/*
 * ResponseFieldMapper that builds a GetBeautyGalleryQuery.AsClip from the reader through the
 * companion invoke of AsClip.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetBeautyGalleryQueryAsClipMapper : ResponseFieldMapper<GetBeautyGalleryQuery.AsClip> {
  override fun map(responseReader: ResponseReader): GetBeautyGalleryQuery.AsClip =
      GetBeautyGalleryQuery.AsClip.invoke(responseReader)
}
