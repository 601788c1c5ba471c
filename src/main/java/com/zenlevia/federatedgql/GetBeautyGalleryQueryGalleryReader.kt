/*
 * Singleton function object that builds a GetBeautyGalleryQuery.Gallery from a ResponseReader
 * through the companion invoke of Gallery.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetBeautyGalleryQueryGalleryReader : (ResponseReader) -> GetBeautyGalleryQuery.Gallery {
  override fun invoke(reader: ResponseReader): GetBeautyGalleryQuery.Gallery =
      GetBeautyGalleryQuery.Gallery.invoke(reader)
}
