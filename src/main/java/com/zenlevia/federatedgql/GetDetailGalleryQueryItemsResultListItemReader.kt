/*
 * Reads one list element by handing a nested reader to GetDetailGalleryQueryItemsResultReader,
 * then casts the read value to GetDetailGalleryQuery.Result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

object GetDetailGalleryQueryItemsResultListItemReader : Function1<ResponseReader.ListItemReader, GetDetailGalleryQuery.Result> {
  override operator fun invoke(reader: ResponseReader.ListItemReader) =
      reader.readObject(GetDetailGalleryQueryItemsResultReader) as GetDetailGalleryQuery.Result
}
