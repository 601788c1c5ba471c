/*
 * Adapts ConnectedShows to Apollo's ResponseFieldMapper, where map reads nothing itself and hands
 * the reader to ConnectedShows.invoke, which builds the value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.ConnectedShows

class ConnectedShowsMapper : ResponseFieldMapper<ConnectedShows> {
  override fun map(responseReader: ResponseReader): ConnectedShows =
      ConnectedShows.invoke(responseReader)
}
