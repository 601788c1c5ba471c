/*
 * Internal field mapper that builds GetLatestShowsQuery.AsRunwayShow by passing the whole response
 * reader to the AsRunwayShow call.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

internal class GetLatestShowsQueryAsRunwayShowMapper : ResponseFieldMapper<GetLatestShowsQuery.AsRunwayShow> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.AsRunwayShow =
      GetLatestShowsQuery.AsRunwayShow(responseReader)
}
