/*
 * Field mapper that builds GetLatestShowsQuery.Season by passing the response reader to
 * Season.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetLatestShowsQuerySeasonMapper : ResponseFieldMapper<GetLatestShowsQuery.Season> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.Season = GetLatestShowsQuery.Season.invoke(responseReader)
}
