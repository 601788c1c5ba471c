/*
 * Builds a GetDetailGalleryQuery.Mp4 from a response reader by passing the reader straight to Mp4.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

object GetDetailGalleryQueryMp4Reader : Function1<ResponseReader, GetDetailGalleryQuery.Mp4> {
  override operator fun invoke(reader: ResponseReader) = GetDetailGalleryQuery.Mp4(reader)
}
