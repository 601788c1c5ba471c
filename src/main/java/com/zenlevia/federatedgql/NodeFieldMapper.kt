/*
 * Exposes the Node companion parser as a ResponseFieldMapper; map only passes the reader to
 * Node.invoke and returns its result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeFieldMapper : ResponseFieldMapper<GetStreetStyleGalleryQuery.Node> {
  public override fun map(responseReader: ResponseReader): GetStreetStyleGalleryQuery.Node =
      GetStreetStyleGalleryQuery.Node.Companion.invoke(responseReader)
}
