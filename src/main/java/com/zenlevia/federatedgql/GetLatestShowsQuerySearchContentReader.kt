/*
 * Builds GetLatestShowsQuery.Content by passing the response reader to Content.invoke. It is
 * internal to its module.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetLatestShowsQuerySearchContentReader: Function1<ResponseReader, GetLatestShowsQuery.Content> {
  override fun invoke(reader: ResponseReader): GetLatestShowsQuery.Content = GetLatestShowsQuery.Content.invoke(reader)
}
