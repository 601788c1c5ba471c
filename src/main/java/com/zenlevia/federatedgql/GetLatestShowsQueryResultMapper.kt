/*
 * Internal field mapper that builds GetLatestShowsQuery.Result by passing the response reader to
 * the Result call.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

internal class GetLatestShowsQueryResultMapper : ResponseFieldMapper<GetLatestShowsQuery.Result> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.Result =
      GetLatestShowsQuery.Result(responseReader)
}
