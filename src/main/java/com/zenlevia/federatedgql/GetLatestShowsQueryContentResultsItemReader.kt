/*
 * Reads one results list element as an object by calling GetLatestShowsQueryContentResultReader on
 * the nested reader. The element comes back typed as a nullable Result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

private object GetLatestShowsQueryContentResultsItemReader : Function1<ResponseReader.ListItemReader,
    GetLatestShowsQuery.Result?> {
  override fun invoke(reader: ResponseReader.ListItemReader): GetLatestShowsQuery.Result? =
      reader.readObject<GetLatestShowsQuery.Result> { reader -> GetLatestShowsQueryContentResultReader.invoke(reader) }
}
