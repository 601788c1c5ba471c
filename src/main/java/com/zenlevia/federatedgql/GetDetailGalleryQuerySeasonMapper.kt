/*
 * Field mapper that builds GetDetailGalleryQuery.Season by handing the response reader to
 * Season.invoke and returning the result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetDetailGalleryQuerySeasonMapper : ResponseFieldMapper<GetDetailGalleryQuery.Season> {
  override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Season =
      GetDetailGalleryQuery.Season.invoke(responseReader)
}
