/*
 * Public reader object that builds GetDetailGalleryQuery.AsClip by passing the ResponseReader to
 * AsClip(reader).
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

object GetDetailGalleryQueryAsClipReader : Function1<ResponseReader, GetDetailGalleryQuery.AsClip> {
  override operator fun invoke(reader: ResponseReader) = GetDetailGalleryQuery.AsClip(reader)
}
