/*
 * Exposes Edge.invoke as a singleton function object that builds one Edge from an object reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.Edge

internal object ConnectedShowsEdgeReader : Function1<ResponseReader, Edge> {
  override fun invoke(reader: ResponseReader): Edge = Edge.invoke(reader)
}
