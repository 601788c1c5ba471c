/*
 * Wraps the AsGallery companion parser as a ResponseReader function, matching the parsing that
 * AsGalleryFieldMapper does through its map method.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ResultAsGalleryReader : Function1<ResponseReader, GetStreetStyleGalleryQuery.AsGallery> {
  override fun invoke(reader: ResponseReader): GetStreetStyleGalleryQuery.AsGallery =
      GetStreetStyleGalleryQuery.AsGallery.Companion.invoke(reader)
}
