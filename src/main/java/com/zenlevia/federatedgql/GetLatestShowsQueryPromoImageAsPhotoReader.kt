/*
 * Builds GetLatestShowsQuery.AsPhoto from a response reader, passed as the named reader argument.
 * It is private to this file.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

private object GetLatestShowsQueryPromoImageAsPhotoReader : Function1<ResponseReader, GetLatestShowsQuery.AsPhoto> {
  override fun invoke(reader: ResponseReader): GetLatestShowsQuery.AsPhoto =
      GetLatestShowsQuery.AsPhoto(reader = reader)
}
