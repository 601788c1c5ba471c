/*
 * Field mapper for the street style query's top-level Data; it calls the Data companion's invoke
 * with the response reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetStreetStyleGalleryQueryDataFieldMapper : ResponseFieldMapper<GetStreetStyleGalleryQuery.Data> {
  public override fun map(responseReader: ResponseReader): GetStreetStyleGalleryQuery.Data =
      GetStreetStyleGalleryQuery.Data.Companion.invoke(responseReader)
}
