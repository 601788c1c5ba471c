/*
 * Function object that builds a Renditions value by passing the reader to Renditions.invoke,
 * usable wherever a reader lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetDetailGalleryQueryAsClipRenditionsReader : Function1<ResponseReader,
    GetDetailGalleryQuery.Renditions> {
  public override fun invoke(reader: ResponseReader): GetDetailGalleryQuery.Renditions =
      GetDetailGalleryQuery.Renditions.invoke(reader)
}
