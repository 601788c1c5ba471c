/*
 * Builds GetStreetStyleGalleryQuery.AsPhoto by calling the AsPhoto companion's invoke with the
 * response reader. It is internal to its module.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetStreetStyleGalleryQueryNodeAsPhotoReader : Function1<ResponseReader, GetStreetStyleGalleryQuery.AsPhoto> {
  override fun invoke(reader: ResponseReader): GetStreetStyleGalleryQuery.AsPhoto =
      GetStreetStyleGalleryQuery.AsPhoto.Companion.invoke(reader)
}
