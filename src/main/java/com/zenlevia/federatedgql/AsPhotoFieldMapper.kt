/*
 * Adapts GetFrontRowGalleryQuery.AsPhoto's invoke to Apollo's ResponseFieldMapper, so map passes
 * the reader straight through and returns the AsPhoto.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsPhotoFieldMapper : ResponseFieldMapper<GetFrontRowGalleryQuery.AsPhoto> {
  override fun map(responseReader: ResponseReader): GetFrontRowGalleryQuery.AsPhoto = GetFrontRowGalleryQuery.AsPhoto.invoke(responseReader)
}
