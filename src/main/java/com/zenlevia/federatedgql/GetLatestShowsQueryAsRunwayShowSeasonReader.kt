/*
 * Builds GetLatestShowsQuery.Season from a response reader, passed as the named reader argument.
 * Being private, it is usable only inside this file.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

private object GetLatestShowsQueryAsRunwayShowSeasonReader : Function1<ResponseReader, GetLatestShowsQuery.Season> {
  override fun invoke(reader: ResponseReader): GetLatestShowsQuery.Season =
      GetLatestShowsQuery.Season(reader = reader)
}
