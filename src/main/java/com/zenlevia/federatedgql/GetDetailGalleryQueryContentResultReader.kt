/*
 * Function object that builds one Result1 from an object reader via Result1.invoke;
 * GetDetailGalleryQueryContentResultsReader calls it for each list element.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetDetailGalleryQueryContentResultReader : Function1<ResponseReader,
    GetDetailGalleryQuery.Result1> {
  public override fun invoke(reader: ResponseReader): GetDetailGalleryQuery.Result1 =
      GetDetailGalleryQuery.Result1.invoke(reader)
}
