/*
 * Field mapper that builds the street style Content fragment holder by calling the Fragments
 * companion's invoke with the response reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetStreetStyleGalleryQueryContentFragmentsFieldMapper :
    ResponseFieldMapper<GetStreetStyleGalleryQuery.Content.Fragments> {
  public override fun map(responseReader: ResponseReader):
      GetStreetStyleGalleryQuery.Content.Fragments =
      GetStreetStyleGalleryQuery.Content.Fragments.Companion.invoke(responseReader)
}
