/*
 * Builds GetLatestShowsQuery.Search from a response reader, passed as the named reader argument.
 * It is private to this file.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

private object GetLatestShowsQueryDataSearchReader : Function1<ResponseReader, GetLatestShowsQuery.Search> {
  override fun invoke(reader: ResponseReader): GetLatestShowsQuery.Search =
      GetLatestShowsQuery.Search(reader = reader)
}
