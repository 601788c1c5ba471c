/*
 * Builds GetStreetStyleGalleryQuery.Node by calling the Node companion's invoke with the response
 * reader. It is internal to its module.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetStreetStyleGalleryQueryEdgeNodeReader : Function1<ResponseReader, GetStreetStyleGalleryQuery.Node> {
  override fun invoke(reader: ResponseReader): GetStreetStyleGalleryQuery.Node =
      GetStreetStyleGalleryQuery.Node.Companion.invoke(reader)
}
