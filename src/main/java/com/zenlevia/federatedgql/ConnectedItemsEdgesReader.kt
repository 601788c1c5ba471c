/*
 * Reads one list element as an edge object by giving the nested reader to
 * ConnectedItemsEdgeReader, which calls the Edge companion parser.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConnectedItemsEdgesReader :
    Function1<ResponseReader.ListItemReader, GetStreetStyleGalleryQuery.Edge> {
  override fun invoke(reader: ResponseReader.ListItemReader): GetStreetStyleGalleryQuery.Edge =
      reader.readObject(ConnectedItemsEdgeReader)
}
