/*
 * Internal field mapper for the latest shows query's top-level Data; it passes the response reader
 * to the Data call.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

internal class GetLatestShowsQueryDataMapper : ResponseFieldMapper<GetLatestShowsQuery.Data> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.Data =
      GetLatestShowsQuery.Data(responseReader)
}
