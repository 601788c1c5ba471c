/*
 * Exposes the AsGallery companion parser through the ResponseFieldMapper interface; map delegates
 * unchanged, so the parsing rules live only in that companion.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsGalleryFieldMapper : ResponseFieldMapper<GetStreetStyleGalleryQuery.AsGallery> {
  public override fun map(responseReader: ResponseReader): GetStreetStyleGalleryQuery.AsGallery =
      GetStreetStyleGalleryQuery.AsGallery.Companion.invoke(responseReader)
}
