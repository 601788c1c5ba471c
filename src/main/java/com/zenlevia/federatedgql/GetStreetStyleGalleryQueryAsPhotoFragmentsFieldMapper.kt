/*
 * Field mapper that builds the street style AsPhoto fragment holder by calling the Fragments
 * companion's invoke with the response reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetStreetStyleGalleryQueryAsPhotoFragmentsFieldMapper :
    ResponseFieldMapper<GetStreetStyleGalleryQuery.AsPhoto.Fragments> {
  public override fun map(responseReader: ResponseReader):
      GetStreetStyleGalleryQuery.AsPhoto.Fragments =
      GetStreetStyleGalleryQuery.AsPhoto.Fragments.Companion.invoke(responseReader)
}
