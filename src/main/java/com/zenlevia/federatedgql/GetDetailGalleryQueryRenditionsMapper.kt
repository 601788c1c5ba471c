/*
 * Apollo field mapper that builds GetDetailGalleryQuery.Renditions by handing the whole response
 * reader to Renditions.invoke, with no reading of its own.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetDetailGalleryQueryRenditionsMapper : ResponseFieldMapper<GetDetailGalleryQuery.Renditions> {
  override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Renditions =
      GetDetailGalleryQuery.Renditions.invoke(responseReader)
}
