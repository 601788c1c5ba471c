/*
 * Exposes ConnectedShows.invoke as a singleton function object for callers that take a
 * reader-to-ConnectedShows function instead of a mapper.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.ConnectedShows

internal object AsRunwayDesignerConnectedShowsReader : Function1<ResponseReader, ConnectedShows> {
  override fun invoke(reader: ResponseReader): ConnectedShows = ConnectedShows.invoke(reader)
}
