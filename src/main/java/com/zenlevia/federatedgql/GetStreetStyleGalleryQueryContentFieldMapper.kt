/*
 * Field mapper that builds GetStreetStyleGalleryQuery.Content by calling the Content companion's
 * invoke with the response reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetStreetStyleGalleryQueryContentFieldMapper : ResponseFieldMapper<GetStreetStyleGalleryQuery.Content> {
  public override fun map(responseReader: ResponseReader): GetStreetStyleGalleryQuery.Content =
      GetStreetStyleGalleryQuery.Content.Companion.invoke(responseReader)
}
