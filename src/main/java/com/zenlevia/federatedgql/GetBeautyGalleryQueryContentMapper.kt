/*
 * ResponseFieldMapper that builds a GetBeautyGalleryQuery.Content from the reader through the
 * companion invoke of Content.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetBeautyGalleryQueryContentMapper : ResponseFieldMapper<GetBeautyGalleryQuery.Content> {
  override fun map(responseReader: ResponseReader): GetBeautyGalleryQuery.Content =
      GetBeautyGalleryQuery.Content.invoke(responseReader)
}
