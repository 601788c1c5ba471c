/*
 * Exposes Content parsing through Apollo's ResponseFieldMapper interface; map passes the reader to
 * GetDetailGalleryQuery.Content.invoke and declares a non-null result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetDetailGalleryQueryContentMapper : ResponseFieldMapper<GetDetailGalleryQuery.Content> {
  public override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Content =
      GetDetailGalleryQuery.Content.invoke(responseReader)
}
