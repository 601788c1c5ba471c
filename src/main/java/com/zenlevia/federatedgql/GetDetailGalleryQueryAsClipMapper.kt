/*
 * Exposes AsClip parsing through Apollo's ResponseFieldMapper interface; map hands the reader
 * unchanged to GetDetailGalleryQuery.AsClip.invoke and declares a nullable result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetDetailGalleryQueryAsClipMapper : ResponseFieldMapper<GetDetailGalleryQuery.AsClip?> {
  public override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.AsClip? =
      GetDetailGalleryQuery.AsClip.invoke(responseReader)
}
