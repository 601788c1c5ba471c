/*
 * Builds a front row Result from a response reader. GetFrontRowGalleryQueryResultListItemReader
 * passes this object to readObject for each list element.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Result

internal object GetFrontRowGalleryQueryResultObjectReader : Function1<ResponseReader, Result> {
  override fun invoke(reader: ResponseReader): Result = Result.invoke(reader)
}
