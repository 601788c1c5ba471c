/*
 * Reads a single list element of content results: readObject opens the element as a nested object
 * and the lambda builds it as Result1.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetDetailGalleryQueryContentResultsReader : Function1<ResponseReader.ListItemReader,
    GetDetailGalleryQuery.Result1> {
  public override fun invoke(reader: ResponseReader.ListItemReader): GetDetailGalleryQuery.Result1 =
      reader.readObject<GetDetailGalleryQuery.Result1> {
    // Parsing of the element's fields is delegated to the single-object reader, which passes the
    // nested reader to Result1.invoke.
    GetDetailGalleryQueryContentResultReader.invoke(it)
  }
}
