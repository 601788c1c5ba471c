/*
 * Function object that builds a GetDetailGalleryQuery.Detail by passing the reader to
 * Detail.invoke, usable wherever a reader lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetDetailGalleryQueryGalleryDetailReader : Function1<ResponseReader,
    GetDetailGalleryQuery.Detail> {
  public override fun invoke(reader: ResponseReader): GetDetailGalleryQuery.Detail =
      GetDetailGalleryQuery.Detail.invoke(reader)
}
