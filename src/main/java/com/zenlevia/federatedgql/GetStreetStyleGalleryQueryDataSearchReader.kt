/*
 * Builds GetStreetStyleGalleryQuery.Search by calling the Search companion's invoke with the
 * response reader. It is internal to its module.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetStreetStyleGalleryQueryDataSearchReader : Function1<ResponseReader, GetStreetStyleGalleryQuery.Search> {
  override fun invoke(reader: ResponseReader): GetStreetStyleGalleryQuery.Search =
      GetStreetStyleGalleryQuery.Search.Companion.invoke(reader)
}
