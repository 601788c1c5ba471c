/*
 * Internal field mapper that builds GetLatestShowsQuery.Content by passing the response reader to
 * the Content call.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

internal class GetLatestShowsQueryContentMapper : ResponseFieldMapper<GetLatestShowsQuery.Content> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.Content =
      GetLatestShowsQuery.Content(responseReader)
}
