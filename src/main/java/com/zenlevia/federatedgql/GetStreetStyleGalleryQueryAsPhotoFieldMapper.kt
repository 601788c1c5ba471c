/*
 * Field mapper that builds GetStreetStyleGalleryQuery.AsPhoto by calling the AsPhoto companion's
 * invoke with the response reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetStreetStyleGalleryQueryAsPhotoFieldMapper : ResponseFieldMapper<GetStreetStyleGalleryQuery.AsPhoto> {
  public override fun map(responseReader: ResponseReader): GetStreetStyleGalleryQuery.AsPhoto =
      GetStreetStyleGalleryQuery.AsPhoto.Companion.invoke(responseReader)
}
