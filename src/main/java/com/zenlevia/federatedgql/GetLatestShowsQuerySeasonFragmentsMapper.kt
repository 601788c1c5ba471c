/*
 * Field mapper that builds the Season fragment holder of GetLatestShowsQuery by passing the
 * response reader to Season.Fragments.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetLatestShowsQuerySeasonFragmentsMapper : ResponseFieldMapper<GetLatestShowsQuery.Season.Fragments> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.Season.Fragments = GetLatestShowsQuery.Season.Fragments.invoke(responseReader)
}
