/*
 * Exposes Gallery parsing through Apollo's ResponseFieldMapper interface; map hands the reader
 * unchanged to GetDetailGalleryQuery.Gallery.invoke and declares a non-null result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetDetailGalleryQueryGalleryMapper : ResponseFieldMapper<GetDetailGalleryQuery.Gallery> {
  public override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Gallery =
      GetDetailGalleryQuery.Gallery.invoke(responseReader)
}
