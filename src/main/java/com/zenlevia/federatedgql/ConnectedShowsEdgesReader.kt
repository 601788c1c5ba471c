/*
 * Reads one element of the edges list by opening it as an object and building the Edge with
 * ConnectedShowsEdgeReader, so the result type allows null.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.Edge

internal object ConnectedShowsEdgesReader : Function1<ResponseReader.ListItemReader, Edge?> {
  override fun invoke(reader: ResponseReader.ListItemReader): Edge? =
      reader.readObject<Edge> { reader ->
        ConnectedShowsEdgeReader.invoke(reader)
      }
}
