/*
 * Function object that builds a GetDetailGalleryQuery.Search by passing the reader to
 * Search.invoke, usable wherever a reader lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetDetailGalleryQueryDataSearchReader : Function1<ResponseReader,
    GetDetailGalleryQuery.Search> {
  public override fun invoke(reader: ResponseReader): GetDetailGalleryQuery.Search =
      GetDetailGalleryQuery.Search.invoke(reader)
}
