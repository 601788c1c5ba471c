/*
 * Internal field mapper that builds GetLatestShowsQuery.Search by passing the response reader to
 * the Search call.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

internal class GetLatestShowsQuerySearchMapper : ResponseFieldMapper<GetLatestShowsQuery.Search> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.Search =
      GetLatestShowsQuery.Search(responseReader)
}
