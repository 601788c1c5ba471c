/*
 * Singleton function object that builds a GetBeautyGalleryQuery.Renditions from a ResponseReader
 * through the companion invoke of Renditions.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetBeautyGalleryQueryRenditionsReader : (ResponseReader) -> GetBeautyGalleryQuery.Renditions {
  override fun invoke(reader: ResponseReader): GetBeautyGalleryQuery.Renditions =
      GetBeautyGalleryQuery.Renditions.invoke(reader)
}
