/*
 * Field mapper that builds GetDetailGalleryQuery.Result1 by passing the response reader to
 * Result1.invoke and returning what it gives.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetDetailGalleryQueryResult1Mapper : ResponseFieldMapper<GetDetailGalleryQuery.Result1> {
  override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Result1 =
      GetDetailGalleryQuery.Result1.invoke(responseReader)
}
