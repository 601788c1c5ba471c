/*
 * Field mapper that builds GetDetailGalleryQuery.Result by passing the response reader to
 * Result.invoke and returning its value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetDetailGalleryQueryResultMapper : ResponseFieldMapper<GetDetailGalleryQuery.Result> {
  override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Result =
      GetDetailGalleryQuery.Result.invoke(responseReader)
}
