/*
 * Exposes Detail parsing through Apollo's ResponseFieldMapper interface; map passes the reader
 * directly to GetDetailGalleryQuery.Detail.invoke and declares a non-null result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetDetailGalleryQueryDetailMapper : ResponseFieldMapper<GetDetailGalleryQuery.Detail> {
  public override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Detail =
      GetDetailGalleryQuery.Detail.invoke(responseReader)
}
