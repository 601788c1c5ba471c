/*
 * Reads one list element as an object through GetDetailGalleryQueryMp4Reader. The cast to a
 * non-null Mp4 throws if the element reads as null.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

object GetDetailGalleryQueryRenditionsMp4ListItemReader : Function1<ResponseReader.ListItemReader, GetDetailGalleryQuery.Mp4> {
  override operator fun invoke(reader: ResponseReader.ListItemReader) =
      reader.readObject(GetDetailGalleryQueryMp4Reader) as GetDetailGalleryQuery.Mp4
}
