/*
 * Wraps the Edge companion parser as a ResponseReader function, which ConnectedItemsEdgesReader
 * passes to readObject for each list element.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConnectedItemsEdgeReader : Function1<ResponseReader, GetStreetStyleGalleryQuery.Edge>
    {
  override fun invoke(reader: ResponseReader): GetStreetStyleGalleryQuery.Edge =
      GetStreetStyleGalleryQuery.Edge.Companion.invoke(reader)
}
