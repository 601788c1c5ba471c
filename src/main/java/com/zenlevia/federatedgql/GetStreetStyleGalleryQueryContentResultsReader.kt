package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Per-element callback for the results list; every item is read as an object through
 * GetStreetStyleGalleryQueryContentResultReader.
 */
internal object GetStreetStyleGalleryQueryContentResultsReader :
    Function1<ResponseReader.ListItemReader, GetStreetStyleGalleryQuery.Result> {
  override fun invoke(reader: ResponseReader.ListItemReader): GetStreetStyleGalleryQuery.Result =
      reader.readObject(GetStreetStyleGalleryQueryContentResultReader)
}
