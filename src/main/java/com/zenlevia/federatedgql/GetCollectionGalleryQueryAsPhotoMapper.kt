/*
 * Typed ResponseFieldMapper that builds GetCollectionGalleryQuery.AsPhoto from the given
 * ResponseReader through AsPhoto(responseReader).
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionGalleryQueryAsPhotoMapper : ResponseFieldMapper<GetCollectionGalleryQuery.AsPhoto> {
  override fun map(responseReader: ResponseReader) = GetCollectionGalleryQuery.AsPhoto(responseReader)
}
