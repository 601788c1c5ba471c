/*
 * Public reader object that builds GetDetailGalleryQuery.AsPhoto by passing the ResponseReader to
 * AsPhoto(reader).
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

object GetDetailGalleryQueryAsPhotoReader : Function1<ResponseReader, GetDetailGalleryQuery.AsPhoto> {
  override operator fun invoke(reader: ResponseReader) = GetDetailGalleryQuery.AsPhoto(reader)
}
