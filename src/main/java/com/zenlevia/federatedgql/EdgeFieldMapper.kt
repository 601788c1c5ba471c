/*
 * Exposes the Edge companion parser as a ResponseFieldMapper; map does no work of its own beyond
 * passing the reader on.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class EdgeFieldMapper : ResponseFieldMapper<GetStreetStyleGalleryQuery.Edge> {
  public override fun map(responseReader: ResponseReader): GetStreetStyleGalleryQuery.Edge =
      GetStreetStyleGalleryQuery.Edge.Companion.invoke(responseReader)
}
