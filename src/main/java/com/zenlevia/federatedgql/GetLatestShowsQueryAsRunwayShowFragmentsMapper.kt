/*
 * Internal field mapper that builds the AsRunwayShow fragment holder of GetLatestShowsQuery by
 * passing the response reader to AsRunwayShow.Fragments.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

internal class GetLatestShowsQueryAsRunwayShowFragmentsMapper :
    ResponseFieldMapper<GetLatestShowsQuery.AsRunwayShow.Fragments> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.AsRunwayShow.Fragments =
      GetLatestShowsQuery.AsRunwayShow.Fragments(responseReader)
}
