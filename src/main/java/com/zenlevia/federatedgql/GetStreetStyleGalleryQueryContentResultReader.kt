/*
 * Builds a street style Result through its companion.
 * GetStreetStyleGalleryQueryContentResultsReader passes this object to readObject for each results
 * element.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetStreetStyleGalleryQueryContentResultReader : Function1<ResponseReader, GetStreetStyleGalleryQuery.Result> {
  override fun invoke(reader: ResponseReader): GetStreetStyleGalleryQuery.Result =
      GetStreetStyleGalleryQuery.Result.Companion.invoke(reader)
}
