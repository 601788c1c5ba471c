/*
 * Builds GetLatestShowsQuery.Result from a response reader.
 * GetLatestShowsQueryContentResultsItemReader calls it once for each element of a results list.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

internal object GetLatestShowsQueryContentResultReader : Function1<ResponseReader, GetLatestShowsQuery.Result> {
  override fun invoke(reader: ResponseReader): GetLatestShowsQuery.Result =
      GetLatestShowsQuery.Result(reader = reader)
}
