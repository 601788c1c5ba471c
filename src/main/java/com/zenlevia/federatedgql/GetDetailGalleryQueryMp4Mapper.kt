/*
 * ResponseFieldMapper that produces GetDetailGalleryQuery.Mp4 by forwarding the ResponseReader to
 * Mp4.invoke and returning the typed value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetDetailGalleryQueryMp4Mapper : ResponseFieldMapper<GetDetailGalleryQuery.Mp4> {
  override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Mp4 =
      GetDetailGalleryQuery.Mp4.invoke(responseReader)
}
