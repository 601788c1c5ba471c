/*
 * Field mapper that builds GetStreetStyleGalleryQuery.Result by calling the Result companion's
 * invoke with the response reader and returning it.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetStreetStyleGalleryQueryResultFieldMapper : ResponseFieldMapper<GetStreetStyleGalleryQuery.Result> {
  public override fun map(responseReader: ResponseReader): GetStreetStyleGalleryQuery.Result =
      GetStreetStyleGalleryQuery.Result.Companion.invoke(responseReader)
}
