/*
 * Stateless singleton function that turns a ResponseReader into a Season by passing the reader
 * straight to Season.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object FashionShowV2SeasonReader : Function1<ResponseReader, SingleFashionShowsQuery.Season> {
  override operator fun invoke(reader: ResponseReader): SingleFashionShowsQuery.Season =
      SingleFashionShowsQuery.Season.invoke(reader)
}
