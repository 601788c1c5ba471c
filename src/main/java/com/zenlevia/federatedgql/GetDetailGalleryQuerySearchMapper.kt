/*
 * Field mapper that builds GetDetailGalleryQuery.Search by handing the response reader to
 * Search.invoke and returning the result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetDetailGalleryQuerySearchMapper : ResponseFieldMapper<GetDetailGalleryQuery.Search> {
  override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Search =
      GetDetailGalleryQuery.Search.invoke(responseReader)
}
