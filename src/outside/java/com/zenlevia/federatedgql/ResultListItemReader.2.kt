package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Result

/**
 * List reader: each list element is read as an object via ResultObjectReader.
 */
internal object ResultListItemReader : Function1<ResponseReader.ListItemReader, Result> {
  override fun invoke(reader: ResponseReader.ListItemReader): Result =
      reader.readObject<Result>(ResultObjectReader)
}
