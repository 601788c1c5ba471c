package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Result

/**
 * List reader: each list element is read as an object via GetFrontRowGalleryQueryResultObjectReader.
 */
internal object GetFrontRowGalleryQueryResultListItemReader : Function1<ResponseReader.ListItemReader, Result> {
  override fun invoke(reader: ResponseReader.ListItemReader): Result =
      reader.readObject<Result>(GetFrontRowGalleryQueryResultObjectReader)
}
